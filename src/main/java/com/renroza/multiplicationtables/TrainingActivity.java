/*
 * Lets the user pick a quiz length and a quiz type for practice, then starts the matching quiz
 * screen in training mode. Two row views act as radio buttons that set ques_size to 10 or 20.
 * Three buttons select quiz_type, with the chosen one drawn opaque and the others at half alpha.
 * The start button maps quiz_type to an activity and passes the length, the type and is_training
 * set to true, which in TestActivity means no timer and a length taken from the intent.
 */
package com.renroza.multiplicationtables;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.thekhaeng.pushdownanim.PushDownAnim;

public class TrainingActivity extends AppCompatActivity {

    LinearLayout radio_button1, radio_button2;
    ImageView imageView1, imageView2;
    int ques_size;
    String quiz_type;
    Button btn_test, btn_true_false, btn_input, btn_start;
    AdView nativeadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training);

        init();
        admob();
        setClick();
    }

    /**
     * Loads a banner ad into the layout's ad view each time the activity is created.
     */
    private void admob() {

        nativeadView = findViewById(R.id.nativeadView);
        AdRequest adRequest = new AdRequest.Builder().build();
        nativeadView.loadAd(adRequest);
    }

    private void setClick() {

        // The two rows behave as one radio group: each click swaps both images so that only one
        // shows as selected.
        radio_button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                imageView2.setBackgroundResource(R.drawable.radio_unselected);
                imageView1.setBackgroundResource(R.drawable.radio_selected);
                ques_size = 10;
            }
        });

        radio_button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageView1.setBackgroundResource(R.drawable.radio_unselected);
                imageView2.setBackgroundResource(R.drawable.radio_selected);
                ques_size = 20;
            }
        });

        btn_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_input.setAlpha(255);
                btn_true_false.setAlpha(0.5f);
                btn_test.setAlpha(0.5f);
                quiz_type = getString(R.string.input);
            }
        });

        btn_true_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_input.setAlpha(0.5f);
                btn_true_false.setAlpha(255);
                btn_test.setAlpha(0.5f);
                quiz_type = getString(R.string.true_false);
            }
        });

        btn_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_input.setAlpha(0.5f);
                btn_true_false.setAlpha(0.5f);
                btn_test.setAlpha(255);
                quiz_type = getString(R.string.test);
            }
        });

        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // The type is matched, trimmed and ignoring case, against the input and true/false
                // labels; any other value, including the default test label, opens TestActivity.
                if (quiz_type.trim().equalsIgnoreCase(getString(R.string.input))) {
                    intent = new Intent(TrainingActivity.this, InputQuizActivity.class);
                } else if (quiz_type.trim().equalsIgnoreCase(getString(R.string.true_false))) {
                    intent = new Intent(TrainingActivity.this, TruFalseActivity.class);
                } else {
                    intent = new Intent(TrainingActivity.this, TestActivity.class);
                }
                Log.e("quiz_type", "" + quiz_type);
                intent.putExtra("quiz_size", ques_size);
                intent.putExtra("quiz_type", quiz_type);
                intent.putExtra("is_training", true);
                startActivity(intent);

            }
        });
    }

    @Override
    public void onBackPressed() {
        backIntent();
    }

    /**
     * Opens the main screen; the back key is routed here as well.
     */
    public void backIntent() {
        startActivity(new Intent(this, MainActivity.class));
    }

    private void init() {
        radio_button1 = findViewById(R.id.radio_button1);
        radio_button2 = findViewById(R.id.radio_button2);

        imageView1 = findViewById(R.id.imageView_1);
        imageView2 = findViewById(R.id.imageView_2);
        btn_test = findViewById(R.id.btn_test);
        btn_true_false = findViewById(R.id.btn_true_false);

        btn_input = findViewById(R.id.btn_input);
        btn_start = findViewById(R.id.btn_start);

        // The defaults match the initial highlight: 10 questions and the test type, taken from the
        // test button's label so the start button works without any selection.
        ques_size = 10;
        quiz_type = btn_test.getText().toString();

        btn_input.setAlpha(0.5f);
        btn_true_false.setAlpha(0.5f);
        btn_test.setAlpha(255);

        PushDownAnim.setPushDownAnimTo(radio_button1, radio_button2, btn_test, btn_true_false, btn_input, btn_start)
                .setScale(1, 5.0f)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);
    }
}
