/*
 * Runs a true-or-false multiplication quiz: it builds ques_size random statements up front, shows
 * them one at a time, and scores each tap on the true or false button. onCreate must call init,
 * then getData, then setClick, because getData fills modelList and writes to views that init looks
 * up. A tap records the choice in modelList, updates the counters, locks both buttons and starts
 * the shared scale animation, whose end either shows the next statement or the summary. The result
 * button passes the same modelList, now holding the user answers, to TruFalseAdapter.
 */
package com.renroza.multiplicationtables;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renroza.multiplicationtables.adapter.TruFalseAdapter;
import com.renroza.multiplicationtables.utils.ModelTrueFalse;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class TruFalseActivity extends AppCompatActivity implements Animation.AnimationListener, TextToSpeech.OnInitListener {

    TextView textQuestion, txt_true, txt_false;
    LinearLayout btn_true, btn_false, resultLayout, showLayout;
    RelativeLayout quizLayout;
    /**
     * One scale animation is shared by both answer buttons, and this activity is its listener, so
     * the end of the animation drives the move to the next question.
     */
    Animation animation;
    Random random_number = new Random();
    boolean isSound;
    /**
     * manTag holds only the true or false pick of the question being generated; position is the
     * zero-based index of the question on screen, and the two counts are the running score.
     */
    int manTag, ques_size, false_count, true_count, position;
    /**
     * Expected answer of the question on screen, held as the localized true or false string so it
     * compares directly with the string a button passes in.
     */
    String answer;
    LinearLayoutManager linearLayoutManager;
    RecyclerView recyclerView;
    List<ModelTrueFalse> modelList;
    Button btn_show_result, btn_ok, btn_home;
    String quiz_type;
    private TextToSpeech tts;
    TextView show_true_question, show_false_question;
    boolean isTraining;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_true_false);
        init();
        getData();
        setClick();

    }

    private void setClick() {
        btn_true.setOnClickListener(view -> checkAnswer(getString(R.string.true_1), btn_true));
        btn_false.setOnClickListener(view -> checkAnswer(getString(R.string.false_1), btn_false));
        btn_show_result.setOnClickListener(view -> {
            quizLayout.setVisibility(View.GONE);
            showLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            TruFalseAdapter adapter = new TruFalseAdapter(getApplicationContext(), modelList);
            recyclerView.setAdapter(adapter);
        });
        btn_ok.setOnClickListener(view -> backIntent());
        btn_home.setOnClickListener(view -> backIntent());
    }

    /**
     * Compares the tapped button's localized string with the expected answer, so both must come
     * from the same string resources. Locking the buttons before the animation ends stops a second
     * tap from scoring the same question twice; onAnimationEnd unlocks them only when another
     * question follows.
     */
    private void checkAnswer(String answer, LinearLayout answer_view) {
        if (answer.equals(this.answer)) {
            true_count++;
            if (isSound)
                speakOut("Correct");
        } else {
            false_count++;
            if (isSound)
                speakOut("Wrong");
        }
        answer_view.startAnimation(animation);
        // Stored so the result list can show what was chosen and color it against the expected
        // answer.
        modelList.get(position).setUserAnswer(answer);
        txt_true.setText(String.valueOf(true_count));
        txt_false.setText(String.valueOf(false_count));
        disable(false);
    }

    public void disable(boolean flag) {
        btn_true.setClickable(flag);
        btn_false.setClickable(flag);
    }

    /**
     * Builds the whole question list first, then shows the first one, since position starts at 0.
     */
    private void getData() {
        setRandomMultiplication();
        // Needs a quiz_size of at least 1, because setData reads element 0 of modelList.
        setData(position);
    }

    private void init() {
        tts = new TextToSpeech(this, this);
        modelList = new ArrayList<>();
        quiz_type = getIntent().getStringExtra("quiz_type");
        // With no quiz_size extra the size is 0.
        ques_size = getIntent().getIntExtra("quiz_size", 0);
        isTraining = getIntent().getBooleanExtra("is_training", false);
        animation = AnimationUtils.loadAnimation(this, R.anim.scale);
        animation.setAnimationListener(this);
        // Sound stays on unless the isSound preference in MYPREF has been set to false.
        isSound = getSharedPreferences("MYPREF", MODE_PRIVATE).getBoolean("isSound", true);
        textQuestion = findViewById(R.id.textQuestion);
        txt_true = findViewById(R.id.txt_true);
        txt_false = findViewById(R.id.txt_false);
        btn_true = findViewById(R.id.btn_true);
        btn_false = findViewById(R.id.btn_false);
        btn_show_result = findViewById(R.id.btn_show_result);
        resultLayout = findViewById(R.id.resultLayout);
        quizLayout = findViewById(R.id.quizLayout);
        btn_ok = findViewById(R.id.btn_ok);
        recyclerView = findViewById(R.id.recyclerView);
        showLayout = findViewById(R.id.showLayout);
        btn_home = findViewById(R.id.btn_home);
        show_true_question = findViewById(R.id.true_answer_result);
        show_false_question = findViewById(R.id.false_answer_result);
        linearLayoutManager = new LinearLayoutManager(this.getApplicationContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Shows the starting scores of 0 and 0 before any answer.
        txt_true.setText(String.valueOf(true_count));
        txt_false.setText(String.valueOf(false_count));
        PushDownAnim.setPushDownAnimTo(btn_ok, btn_show_result)
                .setScale(1, 5)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);
    }

    /**
     * Each question pairs a first factor from 21 to 30 with a second from 1 to 20 and is true or
     * false with even odds through manTag; select picks one of three offsets, +5, -3 or +10, for a
     * false one. For example, 23 x 4 shows "23 x 4 = 92" when true, and with select 2 shows "23 x
     * 4 = 89" when false.
     */
    public void setRandomMultiplication() {
        Random rand = new Random();
        for (int i = 0; i < ques_size; i++) {
            manTag = random_number.nextInt(2) + 1;
            int select = random_number.nextInt(3) + 1;

            int no1 = rand.nextInt(10) + 21;
            int no2 = rand.nextInt(20) + 1;

            int ans = no1 * no2;
            String answer = manTag == 1 ? getString(R.string.true_1) : getString(R.string.false_1);
            // A "false" question shows a deliberately wrong product
            if (!answer.equalsIgnoreCase(getString(R.string.true_1))) {
                if (select == 1) {
                    ans += 5;
                } else if (select == 2) {
                    ans -= 3;
                } else {
                    ans += 10;
                }

            }
            String question = no1 + " x " + no2 + " = " + ans;
            // The user answer starts as null and is filled in by checkAnswer.
            modelList.add(new ModelTrueFalse(question, answer,null));
        }

        for (int i = 0; i < modelList.size(); i++) {
            Log.e("answer", "" + modelList.get(i).getAnswer());
        }
        Log.e("modelList", "" + modelList.size());
    }

    /**
     * Shows the question at the given index and makes its answer the one checkAnswer compares
     * against.
     */
    public void setData(int position) {
        textQuestion.setText(modelList.get(position).getQuestion());
        answer = modelList.get(position).getAnswer();
    }

    @Override
    public void onBackPressed() {
        // A back press starts MainActivity through backIntent instead of the default back
        // behavior.
        backIntent();
    }

    @Override
    protected void onDestroy() {
        // Releases the TextToSpeech engine created in init.
        tts.shutdown();
        super.onDestroy();
    }

    public void backIntent(){
        startActivity(new Intent(this,MainActivity.class));
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // While questions remain it unlocks the buttons and advances position; after the last one
        // the buttons stay locked, the quiz view is hidden, and the summary shows both counts with
        // the result button. With 5 questions, answers at positions 0 to 3 advance and the answer
        // at position 4 ends the quiz.
        if (position < modelList.size() - 1) {
            disable(true);
            setData(++position);
        } else {
            btn_show_result.setVisibility(View.VISIBLE);
            quizLayout.setVisibility(View.GONE);
            showLayout.setVisibility(View.VISIBLE);
            show_false_question.setText(String.valueOf(false_count));
            show_true_question.setText(String.valueOf(true_count));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onInit(int status) {
        // Sets US English once the engine is ready; a failed start only shows a toast.
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(Locale.US);

            if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {

                speakOut("");
            }

        } else {

            Toast.makeText(getBaseContext(), "TTS Engine Initilization Failed!", Toast.LENGTH_SHORT).show();
        }

    }

    private void speakOut(String s) {
        // Empty text is skipped, and QUEUE_FLUSH drops any utterance still playing so quick
        // answers do not pile up feedback.
        if (!TextUtils.isEmpty(s)) {
            Log.e("s==", "" + s);
            tts.speak(s, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
}
