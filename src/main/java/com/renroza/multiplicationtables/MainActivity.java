/*
 * Home screen that routes three buttons to the tables list, the training setup and the test
 * screen. onCreate inflates the layout, init finds the buttons and gives them a press animation,
 * then setClick attaches the navigation listeners. init must run before setClick, or the listeners
 * would be set on null fields.
 */
package com.renroza.multiplicationtables;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.thekhaeng.pushdownanim.PushDownAnim;

/**
 * The home screen: the tables list, the training setup, and the test (TestActivity with no
 * extras, which is its test mode).
 */
public class MainActivity extends AppCompatActivity {

    Button btn_table, btn_training, btn_test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        init();
        setClick();
    }

    private void init() {
        btn_table = findViewById(R.id.btn_table);
        btn_training = findViewById(R.id.btn_training);
        btn_test = findViewById(R.id.btn_test);

        // Gives all three buttons the same press effect: 50 ms to push down and 125 ms to release,
        // with the library's default interpolator both ways.
        PushDownAnim.setPushDownAnimTo(btn_table, btn_training, btn_test)
                .setScale(1, 5.0f)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);
    }

    private void setClick() {
        // Each listener only starts the next screen without finishing this one, so Back from any
        // of them returns here.
        btn_table.setOnClickListener(view -> startActivity(new Intent(MainActivity.this, TableActivity.class)));
        btn_training.setOnClickListener(view -> startActivity(new Intent(MainActivity.this, TrainingActivity.class)));
        btn_test.setOnClickListener(view -> startActivity(new Intent(MainActivity.this, TestActivity.class)));
    }
}
