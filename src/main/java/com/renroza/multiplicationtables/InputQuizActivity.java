/*
 * Runs a typed-answer quiz of multiplication questions, each hiding one of the two factors or the
 * product. setRandomMultiplication fills modelList up front, and setData shows the question at
 * position. An on-screen digit pad builds the answer in an edit field whose soft keyboard is
 * suppressed. Submitting scores the answer, records it in the model and starts a two-second pause.
 * When the pause ends, the next question appears, or after the last one a summary of right and
 * wrong counts, with a button that lists every question alongside the typed answer.
 */
package com.renroza.multiplicationtables;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renroza.multiplicationtables.adapter.ResultAdapter;
import com.renroza.multiplicationtables.utils.Model;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class InputQuizActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    String quiz_type;
    boolean isSound,isTimer,isTraining;
    /**
     * Number of questions from the quiz_size extra; it must be at least 1, since getData shows
     * modelList entry 0 right away.
     */
    int ques_size;
    private TextToSpeech tts;
    TextView txt_true,txt_false;
    Random random_number;
    Button btn_ok,btn_home;
    EditText partQueationEdit;
    TextView partQueationFirst,partQueationSec,show_true_question,show_false_question;
    Button btn_show_result;
    RelativeLayout btn_0,btn_1,btn_2,btn_3,btn_4,btn_5,btn_6,btn_7,
            btn_8,btn_9,btn_backSpace,btn_next;
    CountDownTimer countDownTimer;
    /**
     * answer holds the expected number for the current question, parsed by setData.
     */
    int false_count,true_count,answer;
    List<View> btnList;
    LinearLayout resultLayout,quizLayout,showLayout;
    /**
     * position indexes modelList for the question on screen; manTag is reused as the missing-part
     * code while building and showing questions.
     */
    int manTag,position;
    List<Model> modelList;
    RecyclerView recyclerView;

    /**
     * random_number picks which part is hidden; the factors come from a separate Random in
     * setRandomMultiplication.
     */
    public InputQuizActivity() {
        random_number = new Random();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);

        // init must run first, since getData and setClick use the views and lists it sets up.
        init();
        getData();
        setClick();
    }

    private void setClick() {

        // Empty input is ignored, so a tap with nothing typed neither scores nor advances.
        btn_next.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(partQueationEdit.getText().toString())){
                checkAnswer(partQueationEdit.getText().toString());
            }
        });

        btn_backSpace.setOnClickListener(view -> {
            // Deletes the character just before the cursor: with "123" and the cursor at 3, index
            // 2 goes, leaving "12" with the cursor at 2; at the start of the text nothing happens.
            int cursorPosition = partQueationEdit.getSelectionStart()-1;
            String originalStr = partQueationEdit.getText().toString();
            if (cursorPosition >= 0) {
                if (!TextUtils.isEmpty(partQueationEdit.getText().toString())) {
                    StringBuilder sb = new StringBuilder(originalStr);
                    sb.deleteCharAt(cursorPosition);
                    partQueationEdit.setText(sb.toString());
                    partQueationEdit.setSelection(cursorPosition);
                }
            }
        });

        // Replaces the summary with a list of all models, each now carrying the user's answer.
        btn_show_result.setOnClickListener(view -> {
            quizLayout.setVisibility(View.GONE);
            showLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            ResultAdapter adapter = new ResultAdapter(getApplicationContext(),modelList);
            recyclerView.setAdapter(adapter);
        });

        btn_ok.setOnClickListener(view -> backIntent());

        btn_home.setOnClickListener(view -> backIntent());
    }

    private void checkAnswer(String ans){

        // The check compares text, so input with a leading zero such as "092" does not match 92.
        if (ans.equals(String.valueOf(answer))){
            true_count ++ ;
            if (isSound){
                speakOut("Correct");
            }
        }else {
            false_count ++ ;
            if (isSound){
                speakOut("Wrong");
            }
        }

        // Stored before moving on so the result list can show what was typed for each question.
        modelList.get(position).setUserAnswer(ans);

        txt_true.setText(String.valueOf(true_count));
        txt_false.setText(String.valueOf(false_count));
        partQueationEdit.clearFocus();
        // Blocks further submits during the pause; onFinish re-enables the button only when
        // another question follows.
        disable(false);
        setTimer();
    }

    public void setTimer(){
        // isTimer is set on the first tick and cleared when the pause ends, so a new timer
        // cancels one that is still running.
        if (isTimer){
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(2000,1000) {
            @Override
            public void onTick(long l) {
                isTimer = true;
            }

            // With 5 questions, finishing at position 3 shows index 4; finishing at position 4
            // shows the summary and the result button instead.
            @Override
            public void onFinish() {
                isTimer = false;
                if (position < (modelList.size()-1)){
                    disable(true);
                    position ++;
                    setData(position);
                }else {
                    btn_show_result.setVisibility(View.VISIBLE);
                    quizLayout.setVisibility(View.GONE);
                    showLayout.setVisibility(View.VISIBLE);
                    show_false_question.setText(String.valueOf(false_count));
                    show_true_question.setText(String.valueOf(true_count));
                }

            }
        }.start();
    }
    /**
     * flag is the clickable state of the next button, so disable(false) blocks it and
     * disable(true) allows it.
     */
    public void disable(boolean flag){
        btn_next.setClickable(flag);
    }
    private void getData() {
        setRandomMultiplication();
        setData(position);
    }

    private void init() {
        modelList = new ArrayList<>();
        btnList = new ArrayList<>();
        quiz_type = getIntent().getStringExtra("quiz_type");
        ques_size = getIntent().getIntExtra("quiz_size",0);
        isTraining = getIntent().getBooleanExtra("is_training",false);
        // Sound feedback follows the isSound preference and is on when it was never stored.
        SharedPreferences sharedPreferences = getSharedPreferences("MYPREF", Context.MODE_PRIVATE);
        isSound = sharedPreferences.getBoolean("isSound",true);
        txt_true = findViewById(R.id.txt_true);
        txt_false = findViewById(R.id.txt_false);
        btn_show_result = findViewById(R.id.btn_show_result);
        resultLayout = findViewById(R.id.resultLayout);
        quizLayout = findViewById(R.id.quizLayout);
        btn_ok= findViewById(R.id.btn_ok);
        partQueationSec = findViewById(R.id.partQueationSec);
        partQueationFirst = findViewById(R.id.partQueationFirst1);
        partQueationEdit = findViewById(R.id.partQueationEdit);
        showLayout = findViewById(R.id.showLayout);
        show_true_question = findViewById(R.id.true_answer_result);
        show_false_question = findViewById(R.id.false_answer_result);
        btn_home = findViewById(R.id.btn_home);
        tts = new TextToSpeech(this, this);

        btn_backSpace = findViewById(R.id.btn_backSpace);
        btn_next = findViewById(R.id.btn_next);
        btn_1 = findViewById(R.id.btn_1);
        btn_2 = findViewById(R.id.btn_2);
        btn_3 = findViewById(R.id.btn_3);
        btn_4 = findViewById(R.id.btn_4);
        btn_5 = findViewById(R.id.btn_5);
        btn_6 = findViewById(R.id.btn_6);
        btn_7 = findViewById(R.id.btn_7);
        btn_8 = findViewById(R.id.btn_8);
        btn_9 = findViewById(R.id.btn_9);
        btn_0 = findViewById(R.id.btn_0);
        // Each list index matches its button's digit, so the loop below can append the index
        // itself as the typed digit.
        btnList.add(btn_0);btnList.add(btn_1);btnList.add(btn_2);btnList.add(btn_3);btnList.add(btn_4);
        btnList.add(btn_5);btnList.add(btn_6);btnList.add(btn_7);btnList.add(btn_8);btnList.add(btn_9);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        txt_true.setText(String.valueOf(true_count));
        txt_false.setText(String.valueOf(false_count));
        for (int i =0;i< btnList.size();i++){

            final int index = i;
            btnList.get(i).setOnClickListener(view -> {
                partQueationEdit.append(String.valueOf(index));
            });

            PushDownAnim.setPushDownAnimTo(btnList.get(i)).setScale(1, 5f).setDurationPush(50).setDurationRelease(125).setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR).setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);

        }
        PushDownAnim.setPushDownAnimTo(btn_ok,btn_show_result).setScale(1, 5f).setDurationPush(50).setDurationRelease(125).setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR).setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);
    }

    /**
     * Builds each question from a first factor in 21 to 30 and a second in 1 to 20; e.g. 23 and 4
     * give 92, and missing tag 2 yields "23 x ?  = 92" with answer "4".
     */
    public void setRandomMultiplication() {
        String question = "", answer = "", value1 = "",value2 = "";
        Random random = new Random();

        for (int i = 0; i < ques_size; i++) {

            manTag = random_number.nextInt(3) + 1;

            int random_op = random.nextInt(10) + 21;
            int random_no = random.nextInt(20) + 1;

            int ans = random_op * random_no;
            // value1 and value2 hold the two shown numbers in left-to-right order, which setData
            // lays out around the input field.
            if (manTag == 1) {
                question = "? x " + random_no + " = " + ans;
                answer = String.valueOf(random_op);
                value1 = String.valueOf(random_no);
                value2 = String.valueOf(ans);
            } else if (manTag == 2) {
                question = random_op + " x ?  = " + ans;
                answer = String.valueOf(random_no);
                value1 = String.valueOf(random_op);
                value2 = String.valueOf(ans);
            } else{
                question = random_op + " x " + random_no + " = ?";
                answer = String.valueOf(ans);
                value1 = String.valueOf(random_op);
                value2 = String.valueOf(random_no);
            }

            Log.e("answer","" +answer);
            modelList.add(new Model(value1,value2,question,answer,null,manTag));
        }

        Log.e("modelList","" + modelList.size());
    }

    /**
     * Lays the question out so the input field sits where the hidden number belongs: first for tag
     * 1, between factor and product for tag 2, after the equals sign for tag 3.
     */
    public void setData(int i){

        partQueationEdit.requestFocus();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // The digit pad does the typing, so the soft keyboard is kept from opening on focus
            // where the API allows it.
            partQueationEdit.setShowSoftInputOnFocus(false);
        }
        partQueationEdit.setText(null);
        manTag = modelList.get(i).getMissingTag();
        String value1 = modelList.get(i).getValue1();
        String value2 = modelList.get(i).getValue2();

        if (manTag == 1){
            partQueationEdit.setHint("?");
            partQueationSec.setText(" x " + value1 + " = " + value2);
            partQueationFirst.setText(null);
        }else if (manTag == 2){
            partQueationFirst.setText(value1 + " x ");
            partQueationEdit.setHint("?");
            partQueationSec.setText(" = " + value2);
        }
        else if (manTag == 3){
            partQueationFirst.setText(value1 + " x " + value2 + " = ");
            partQueationEdit.setHint("?");
            partQueationSec.setText(null);
        }

        manTag = random_number.nextInt(3)+1;
        // The stored answer text comes from a positive int, so parsing it gives the value
        // checkAnswer compares against.
        answer = Integer.parseInt(modelList.get(i).getAnswer());
    }

    /**
     * Back does not run the default handling; it goes to MainActivity through backIntent.
     */
    @Override
    public void onBackPressed() {
        backIntent();
    }
    @Override
    protected void onDestroy() {
        // A pending pause is cancelled so its onFinish does not run after the screen is gone.
        if (isTimer){
            countDownTimer.cancel();
        }
        tts.shutdown();
        super.onDestroy();
    }
    @Override
    protected void onStop() {
        if (isTimer){
            countDownTimer.cancel();
        }
        super.onStop();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop cancels a pending pause but leaves isTimer true, so it runs again on return.
        if (isTimer){
            setTimer();
        }
    }
    /**
     * Cancels a pending pause so the next question does not load behind MainActivity.
     */
    public void backIntent(){
        if (isTimer){
            countDownTimer.cancel();
        }
        startActivity(new Intent(InputQuizActivity.this, MainActivity.class));
    }
    /**
     * When US English is missing or unsupported nothing is done; speakOut ignores empty text, so
     * the "" call speaks nothing.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // Set preferred language to US english.
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA ||
                    result == TextToSpeech.LANG_NOT_SUPPORTED) {
            } else {
                speakOut("");
            }
        } else {
            Toast.makeText(getBaseContext(), "TTS Engine Initilization Failed!", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * QUEUE_FLUSH cuts off any earlier feedback still being spoken.
     */
    private void speakOut(String s) {
        if (!TextUtils.isEmpty(s)){
            Log.e("s==",""+s);
            tts.speak(s, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
}
