/*
 * Runs a multiple-choice multiplication quiz, either timed or untimed, and then shows a result
 * list with one row per question. init reads the intent extras and preferences and wires up the
 * views. getData builds every question up front into modelList, and setData fills in the question
 * text and four options for the current position. Tapping an option calls checkAnswer, which
 * scores it, disables the options and starts the scale animation; onAnimationEnd then moves to the
 * next position or shows the summary. In test mode a CountDownTimer runs for each question, and
 * countSec keeps its remaining seconds so onResume can restart a timer that onStop cancelled.
 */
package com.renroza.multiplicationtables;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.renroza.multiplicationtables.adapter.ResultAdapter;
import com.renroza.multiplicationtables.utils.Model;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class TestActivity extends AppCompatActivity implements Animation.AnimationListener, TextToSpeech.OnInitListener {
    Animation animation;
    Random random_number = new Random();
    /**
     * answer holds the correct value for the question on screen; op_a, op_b and op_c are the three
     * wrong options that setData derives from it.
     */
    int answer, op_a, op_b, op_c;
    TextView textQuestion;
    Button btn_show_result, btn_ok, btn_home;
    RelativeLayout quizLayout;
    TextView txt_time, txt_option_a, txt_option_b, txt_option_c, txt_option_d;
    RecyclerView recyclerView;
    LinearLayout resultLayout;
    LinearLayout timeLayout;
    LinearLayout showLayout;
    TextView show_true_question, show_false_question;
    int ques_size;
    TextView txt_true, txt_false;
    boolean isSound;
    /**
     * True when started from the training screen, which means no timer and the quiz length comes
     * from the intent rather than from preferences.
     */
    boolean isTraining;
    int false_count;
    int true_count;
    int position;
    /**
     * Used for two choices: in setRandomMultiplication it picks which operand is hidden (1 to 3),
     * and in setData it picks which option slot gets the correct answer (1 to 4).
     */
    int manTag;
    List<Model> modelList;
    private TextToSpeech tts;
    /**
     * Seconds for the current question's timer. onTick overwrites it with the seconds left, so a
     * restart resumes from there rather than from the full count.
     */
    int countSec = 20;
    SharedPreferences.Editor editor;
    CountDownTimer countDownTimer;
    /**
     * Becomes true on the first timer tick and false when the timer finishes or the last question
     * is answered; every cancel call is guarded by it.
     */
    boolean isTimer = false;
    InterstitialAd mInterstitialAd;
    /**
     * Set in onPause and cleared in onResume; while it is true the show-result button does
     * nothing.
     */
    boolean interstitialCanceled;
    List<TextView> textViewList = new ArrayList<>();
    ProgressBar progressBar;
    ConnectionDetector cd;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        // init must run first, because getData reads the ques_size and modelList that init sets
        // up.
        init();
        getData();
        setClick();


    }

    private void setClick() {

        // Each option passes its own displayed text, so scoring compares that string against the
        // numeric answer converted to a string.
        txt_option_a.setOnClickListener(view -> checkAnswer(txt_option_a.getText().toString(), txt_option_a));
        txt_option_b.setOnClickListener(view -> checkAnswer(txt_option_b.getText().toString(), txt_option_b));
        txt_option_c.setOnClickListener(view -> checkAnswer(txt_option_c.getText().toString(), txt_option_c));
        txt_option_d.setOnClickListener(view -> checkAnswer(txt_option_d.getText().toString(), txt_option_d));

        btn_show_result.setOnClickListener(view -> {
            if (!interstitialCanceled) {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    // The listener opens the result list once the ad is dismissed, so results
                    // appear only after the ad closes.
                    mInterstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            continueintent();
                        }
                    });
                } else {
                    continueintent();
                }
            }


        });

        btn_ok.setOnClickListener(view -> backIntent());
        btn_home.setOnClickListener(view -> backIntent());
    }

    /**
     * Stops any running timer and switches to the result list built from modelList, whose user
     * answers checkAnswer filled in.
     */
    void continueintent() {
        if (isTimer) {
            countDownTimer.cancel();
        }
        // If nothing was answered, for example because the first question's timer ran out, only a
        // toast is shown and the summary stays on screen.
        if (true_count == 0 && false_count == 0) {
            Toast.makeText(TestActivity.this, getString(R.string.result_error), Toast.LENGTH_SHORT).show();
        } else {
            quizLayout.setVisibility(View.GONE);
            showLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            ResultAdapter adapter = new ResultAdapter(getApplicationContext(), modelList);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * The parameter shadows the answer field; this.answer is the correct number for the current
     * position.
     */
    private void checkAnswer(String answer, TextView textView) {

        if (answer.equals(String.valueOf(this.answer))) {
            true_count++;
            if (isSound) {
                speakOut("Correct");
            }
        } else {
            false_count++;
            if (isSound) {
                speakOut("Wrong");
            }

        }

        textView.startAnimation(animation);
        // Stores the chosen text on the current question for the result list; unanswered questions
        // keep the null set in setRandomMultiplication.
        modelList.get(position).setUserAnswer(answer);


        txt_true.setText(String.valueOf(true_count));
        txt_false.setText(String.valueOf(false_count));

        // The options stay disabled until onAnimationEnd, so a second tap on the same question is
        // ignored while the animation runs.
        disable(false);
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    public void disable(boolean clickable) {
        txt_option_a.setClickable(clickable);
        txt_option_b.setClickable(clickable);
        txt_option_c.setClickable(clickable);
        txt_option_d.setClickable(clickable);
    }

    private void getData() {
        setRandomMultiplication();
        setData(position);
    }

    @SuppressLint("SetTextI18n")
    private void init() {
        modelList = new ArrayList<>();
        // The intent's quiz_size is used only in training mode; test mode replaces it below with
        // the stored preference, which defaults to 10.
        ques_size = getIntent().getIntExtra("quiz_size", 0);
        isTraining = getIntent().getBooleanExtra("is_training", false);

        animation = AnimationUtils.loadAnimation(this, R.anim.scale);
        animation.setAnimationListener(this);
        SharedPreferences pref = getSharedPreferences("MYPREF", Context.MODE_PRIVATE);
        isSound = pref.getBoolean("isSound", true);
        tts = new TextToSpeech(this, this);

        progressBar = findViewById(R.id.progressBar);
        textQuestion = findViewById(R.id.textQuestion);

        txt_true = findViewById(R.id.txt_true);
        txt_false = findViewById(R.id.txt_false);

        txt_option_a = findViewById(R.id.txt_option_a);
        txt_option_b = findViewById(R.id.txt_option_b);
        txt_option_c = findViewById(R.id.txt_option_c);
        txt_option_d = findViewById(R.id.txt_option_d);

        btn_show_result = findViewById(R.id.btn_show_result);
        resultLayout = findViewById(R.id.resultLayout);
        quizLayout = findViewById(R.id.quizLayout);
        timeLayout = findViewById(R.id.timeLayout);
        txt_time = findViewById(R.id.txt_time);
        btn_ok = findViewById(R.id.btn_ok);
        showLayout = findViewById(R.id.showLayout);
        show_true_question = findViewById(R.id.true_answer_result);
        show_false_question = findViewById(R.id.false_answer_result);

        btn_home = findViewById(R.id.btn_home);
        recyclerView = findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        textViewList.add(txt_option_a);
        textViewList.add(txt_option_b);
        textViewList.add(txt_option_c);
        textViewList.add(txt_option_d);
        if (!isTraining) {
            SharedPreferences sharedPreferences = getSharedPreferences(
                    "MYPREF", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
            ques_size = sharedPreferences.getInt("quiz_size", 10);

            progressBar.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.VISIBLE);
            // The first question gets 20 seconds, the starting value of countSec; later questions
            // get 15 seconds from onAnimationEnd.
            setTimer(countSec);

        }

        txt_true.setText("" + true_count);
        txt_false.setText("" + false_count);

        PushDownAnim.setPushDownAnimTo(btn_ok, btn_show_result)
                .setScale(1, 5.0f)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);
    }

    @Override
    protected void onResume() {
        // Restarts a timer that onStop cancelled, using the seconds that were left at its last
        // tick.
        if (isTimer) {
            setTimer(countSec);
        }
        interstitialCanceled = false;
        // A new interstitial is requested on every resume because onPause drops the previous one.
        if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {

            callNewInterstitial();
        }

        super.onResume();
    }


    @SuppressLint("SetTextI18n")
    public void setTimer(int countSec) {
        // The progress bar counts down from countSec to zero as onTick feeds it the remaining
        // seconds.
        progressBar.setMax(countSec);
        if (isTimer) {
            countDownTimer.cancel();
        }
        // Any previous timer is cancelled first so that only one timer ticks at a time; for
        // example, countSec 15 gives a 15000 ms timer that ticks once a second.
        countDownTimer = new CountDownTimer(countSec * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                isTimer = true;
                TestActivity.this.countSec = (int) (millisUntilFinished / 1000);
                txt_time.setText(String.valueOf(millisUntilFinished / 1000));
                progressBar.setProgress(TestActivity.this.countSec);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onFinish() {
                countDownTimer.cancel();
                isTimer = false;
                btn_show_result.setVisibility(View.VISIBLE);

                quizLayout.setVisibility(View.GONE);
                showLayout.setVisibility(View.VISIBLE);
                show_false_question.setText(String.valueOf(false_count));
                show_true_question.setText(String.valueOf(true_count));
            }
        }.start();
    }

    /**
     * Builds all ques_size questions at once from two factors in 1 to 10, hiding either a, b or
     * the product c. For a=3, b=7 and manTag 1, the question is "? x 7 = 21" with answer 3, and
     * value1 and value2 keep the two numbers shown.
     */
    public void setRandomMultiplication() {
        Random rnd = new Random();
        for (int i = 0; i < ques_size; i++) {
            manTag = random_number.nextInt(3) + 1;
            int a = rnd.nextInt(10) + 1;
            int b = rnd.nextInt(10) + 1;
            int c = a * b;

            String question = "";
            String answer = "";
            String value1 = "";
            String value2 = "";

            if (manTag == 1) {
                answer = String.valueOf(a);
                value1 = String.valueOf(b);
                value2 = String.valueOf(c);
                question = "? x " + b + " = " + c;
            } else if (manTag == 2) {
                answer = String.valueOf(b);
                value1 = String.valueOf(a);
                value2 = String.valueOf(c);
                question = a + " x ?  = " + c;
            } else {
                answer = String.valueOf(c);
                value1 = String.valueOf(a);
                value2 = String.valueOf(b);
                question = a + " x " + b + " = ?";
            }
            Log.e("answer", "" + answer);

            modelList.add(new Model(value1, value2, question, answer, null, manTag));

        }
        Log.e("modelList", "" + modelList.size());
    }

    /**
     * Puts the correct answer into a random slot and fills the other three slots with the wrong
     * options.
     */
    public void setData(int position) {
        // picks which of the four option slots holds the correct answer
        manTag = random_number.nextInt(4) + 1;

        textQuestion.setText(modelList.get(position).getQuestion());

        answer = Integer.parseInt(modelList.get(position).getAnswer());
        op_a = answer + 10;
        // The wrong options stay positive because subtraction is replaced by an added offset
        // whenever it would not give a value above zero: answer 12 gives 22, 2 and 4, while answer
        // 6 gives 16, 21 and 26.
        op_b = ((answer - 10) > 0) ? answer - 10 : answer + 15;
        op_c = ((answer - 8) > 0) ? answer - 8 : answer + 20;

        if (manTag == 1) {

            txt_option_a.setText(String.valueOf(answer));
            txt_option_b.setText(String.valueOf(op_a));
            txt_option_c.setText(String.valueOf(op_b));
            txt_option_d.setText(String.valueOf(op_c));
        } else if (manTag == 2) {

            txt_option_b.setText(String.valueOf(answer));
            txt_option_c.setText(String.valueOf(op_a));
            txt_option_a.setText(String.valueOf(op_b));
            txt_option_d.setText(String.valueOf(op_c));
        } else if (manTag == 3) {
            txt_option_c.setText(String.valueOf(answer));
            txt_option_b.setText(String.valueOf(op_a));
            txt_option_a.setText(String.valueOf(op_b));
            txt_option_d.setText(String.valueOf(op_c));
        } else if (manTag == 4) {
            txt_option_d.setText(String.valueOf(answer));
            txt_option_b.setText(String.valueOf(op_a));
            txt_option_c.setText(String.valueOf(op_b));
            txt_option_a.setText(String.valueOf(op_c));
        }
    }

    @Override
    public void onBackPressed() {
        backIntent();
    }

    /**
     * Cancels the timer and opens the main screen.
     */
    public void backIntent() {
        if (isTimer) {
            countDownTimer.cancel();
        }
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected void onDestroy() {
        if (isTimer) {
            countDownTimer.cancel();
        }
        tts.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // The timer stops while the activity is hidden, but isTimer stays true, so onResume
        // restarts it.
        if (isTimer) {
            countDownTimer.cancel();
        }
        super.onStop();
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void onAnimationEnd(Animation animation) {
        // Moves to the next question and re-enables the options; in test mode it also restarts a
        // 15-second timer for that question.
        if (position < modelList.size() - 1) {
            disable(true);
            position++;
            if (!isTraining) {
                this.countSec = 15;
                setTimer(countSec);
            }

            setData(position);
        } else {
            if (isTimer) {
                countDownTimer.cancel();
                isTimer = false;
            }
            btn_show_result.setVisibility(View.VISIBLE);


            quizLayout.setVisibility(View.GONE);
            showLayout.setVisibility(View.VISIBLE);
            show_false_question.setText(String.valueOf(false_count));
            show_true_question.setText(String.valueOf(true_count));

        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Sets US English for spoken feedback; speakOut ignores empty text, so the call with an empty
     * string says nothing.
     */
    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {

            int result = tts.setLanguage(Locale.US);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            } else {
                speakOut("");
            }

        } else {
            Toast.makeText(getBaseContext(), "TTS Engine Initilization Failed!", Toast.LENGTH_SHORT).show();
        }

    }

    private void speakOut(String s) {

        // QUEUE_FLUSH drops any feedback still being spoken so the latest result is heard at once.
        if (!TextUtils.isEmpty(s)) {
            Log.e("s==", "" + s);
            tts.speak(s, TextToSpeech.QUEUE_FLUSH, null);
        }
    }


    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    @Override
    public void onPause() {
        // Dropping the ad and setting interstitialCanceled here leaves the show-result button
        // inactive until onResume.
        mInterstitialAd = null;
        interstitialCanceled = true;
        super.onPause();
    }


    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }


    /**
     * An interstitial is created and loaded only when ConnectionDetector reports a connection;
     * otherwise mInterstitialAd stays as onPause left it and the show-result button goes straight
     * to the results.
     */
    private void callNewInterstitial() {
        cd = new ConnectionDetector(this);

        if (ConnectionDetector.isConnectingToInternet()) {

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.full_screen_id));
            requestNewInterstitial();
        }
    }
}
