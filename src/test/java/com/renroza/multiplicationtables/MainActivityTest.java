/*
 * Robolectric test that presses each home button in turn and checks which screen the started
 * intent names.
 */
package com.renroza.multiplicationtables;

import static com.renroza.multiplicationtables.Screens.click;
import static com.renroza.multiplicationtables.Screens.next;
import static com.renroza.multiplicationtables.Screens.start;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeOpensTablesTrainingAndTest() {
        MainActivity home = start(MainActivity.class);

        click(home, R.id.btn_table);
        next(home, TableActivity.class);
        click(home, R.id.btn_training);
        next(home, TrainingActivity.class);
        click(home, R.id.btn_test);
        // The test button sends no extras, and the opened screen is expected not to be in training
        // mode.
        assertFalse(next(home, TestActivity.class).isTraining);
    }
}
