/*
 * Lists the rows of one multiplication table, chosen by the tbl_no intent extra, and can play them
 * aloud one by one. The play button starts a CountDownTimer. Each run of that timer advances
 * position and multiply_no together, highlights and scrolls to the row, and speaks the row when
 * sound is on. onFinish restarts the timer and wraps around after the last row. position and
 * multiply_no are kept across pause, stop and restart, so playback resumes where it left off, and
 * the practice and back buttons stop playback before leaving.
 */
package com.renroza.multiplicationtables;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renroza.multiplicationtables.adapter.DetailsAdapter;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.Locale;

public class DetailsLevelActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    CountDownTimer countDownTimer;
    Button btn_practice;
    FloatingActionButton btn_floating;
    int table_no;
    /**
     * isPlay is the play/pause state of the floating button; isTimer is true from a tick until
     * that run finishes.
     */
    boolean isPlay,isSound,isTimer,isCube;
    String speakString;
    DetailsAdapter detailsAdapter;
    RecyclerView recyclerView;
    /**
     * Stays one ahead of position, so row index 0 speaks the multiplier 1.
     */
    int multiply_no = 0;
    /**
     * Row count of the table; it is 0 when init runs and is then set to 10.
     */
    int multiplemultiply_no;
    int position=-1;
    private TextToSpeech tts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_level);

        init();
    }


    /**
     * The interval is longer than the run, so each run gives at most one tick, which advances one
     * row; onFinish starts the same timer again, so rows keep advancing about every 4.5 seconds
     * until cancelled.
     */
    public void setSpeech(){
        long millisInFuture;
        if (isCube){
            millisInFuture = 5500;
        }else {
            millisInFuture = 4500;
        }
        countDownTimer = new CountDownTimer(millisInFuture,20000) {
            @Override
            public void onTick(long l) {
                isTimer = true;
                position++;
                Log.e("time===" , ""+position);
                setFormat();
                detailsAdapter.setPosition(position);
                recyclerView.scrollToPosition(position);

            }

            // The reset below runs inside this callback, before the restarted timer's next tick;
            // with 10 rows, finishing at position 9 sets position to -1 and multiply_no to 0, so
            // the next tick shows row 0 and speaks 1.
            @Override
            public void onFinish() {
                isTimer = false;
                countDownTimer.start();
                if (position == multiplemultiply_no - 1){
                    position = -1;
                    multiply_no = 0;
                }
            }
        }.start();
    }

    /**
     * Advances the multiplier before building the sentence, e.g. table 7 at multiply_no 3 becomes
     * 4 and yields "7 times 4 equal 28".
     */
    public void setFormat(){

        multiply_no ++;
        speakFormate("equal",table_no * multiply_no);
        if (isSound){
            speakOut(speakString);
        }
    }

    /**
     * The product arrives as a double, so its text ends in ".0"; that suffix is cut, turning 28.0
     * into 28 before it goes into speakString.
     */
    public void speakFormate(String operator,double answer){

        String s1 = String.valueOf(answer);
        int i = s1.indexOf(".");

        if (s1.substring(i).equals(".0") || s1.substring(i).equals(".00")){
            s1 = s1.substring(0,i);
        }

        speakString = table_no + " times " + multiply_no + " "+ operator + " " + s1;
        Log.e("speakString",""+speakString );
    }

    public void backIntent(){
        startActivity(new Intent(DetailsLevelActivity.this,TableActivity.class));
    }

    private void init() {
        SharedPreferences sharedPreferences = getSharedPreferences("MYPREF", Context.MODE_PRIVATE);
        isSound = sharedPreferences.getBoolean("isSound",true);
        tts = new TextToSpeech(this, this);

        table_no = getIntent().getIntExtra("tbl_no",0);

        btn_practice = findViewById(R.id.btn_practice);
        btn_floating = findViewById(R.id.btn_floating);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        if (multiplemultiply_no == 0){
            multiplemultiply_no = 10;
        }

        Log.e("firstmultiply_no==",""+table_no);
        Log.e("multiplemultiply_no==",""+multiplemultiply_no);

        detailsAdapter =
                new DetailsAdapter(getApplicationContext(),table_no, multiplemultiply_no);

        recyclerView.setAdapter(detailsAdapter);

        // Pausing cancels the timer but keeps position, so playing again continues from the next
        // row.
        btn_floating.setOnClickListener(view -> {
            if (isPlay){
                isPlay = false;
                countDownTimer.cancel();
                btn_floating.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            }else {
                isPlay = true;
                setSpeech();
                btn_floating.setImageResource(R.drawable.ic_pause_black_24dp);
            }
        });

        // Stops playback and resets the icon before opening practice for the same table number.
        btn_practice.setOnClickListener(view -> {
            isPlay = false;
            if (isTimer){
                countDownTimer.cancel();
            }
            btn_floating.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            Intent intent = new Intent(DetailsLevelActivity.this,PracticeActivity.class);
            intent.putExtra("tbl_no",table_no);
            startActivity(intent);
        });

        PushDownAnim.setPushDownAnimTo(btn_practice).setScale(1, 5f).setDurationPush(50).setDurationRelease(125).setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR).setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);
    }

    /**
     * Default back handling runs first, then any active run is stopped and TableActivity is
     * started.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isTimer){
            isPlay = false;
            countDownTimer.cancel();
            btn_floating.setImageResource(R.drawable.ic_play_arrow_black_24dp);
        }
        backIntent();
    }

    @Override
    protected void onStop() {
        // Playback stops while the screen is hidden, and onRestart continues it from the next row.
        if (isPlay){
            countDownTimer.cancel();
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (isPlay){
            setSpeech();
        }
    }

    @Override
    protected void onDestroy() {
        tts.shutdown();
        super.onDestroy();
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
     * QUEUE_FLUSH drops any unfinished utterance, so each new row cuts off the previous one.
     */
    private void speakOut(String s) {
        if (!TextUtils.isEmpty(s)){
            Log.e("s==",""+s);
            tts.speak(s, TextToSpeech.QUEUE_FLUSH, null);
        }

    }
}
