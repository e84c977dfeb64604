/*
 * Robolectric tests for the tables path: the 20-tile list, one table's ten rows, reading a table
 * aloud, and practice mode. Screens are reached from home by clicking and following each started
 * intent. The read-aloud test keeps the screen's controller so it can pause, stop, restart and
 * destroy the screen. It advances the looper clock in 4500 ms steps, the interval after which the
 * next row is expected to be spoken.
 */
package com.renroza.multiplicationtables;

import static com.renroza.multiplicationtables.Screens.click;
import static com.renroza.multiplicationtables.Screens.idle;
import static com.renroza.multiplicationtables.Screens.next;
import static com.renroza.multiplicationtables.Screens.nextController;
import static com.renroza.multiplicationtables.Screens.row;
import static com.renroza.multiplicationtables.Screens.rowText;
import static com.renroza.multiplicationtables.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class TablesTest {

    /** Home, Tables, then the tile "x 7". */
    private static DetailsLevelActivity tableSeven() {
        return tableSevenScreen().get();
    }

    /**
     * Hands back the controller rather than the activity, so lifecycle tests can pause and resume
     * the details screen.
     */
    private static ActivityController<DetailsLevelActivity> tableSevenScreen() {
        MainActivity home = start(MainActivity.class);
        click(home, R.id.btn_table);
        TableActivity tables = next(home, TableActivity.class);
        // row lays the list out first, so tile 6 has a view to click.
        row(tables.recyclerView, 6).performClick();
        return nextController(tables, DetailsLevelActivity.class);
    }

    @Test
    public void tablesListShowsTwentyTilesAndOpensTheTappedTable() {
        MainActivity home = start(MainActivity.class);
        click(home, R.id.btn_table);
        TableActivity tables = next(home, TableActivity.class);

        assertEquals(20, tables.recyclerView.getAdapter().getItemCount());
        assertEquals("x 1", rowText(tables.recyclerView, 0, R.id.txt_level));
        assertEquals("x 20", rowText(tables.recyclerView, 19, R.id.txt_level));
        row(tables.recyclerView, 6).performClick();
        assertEquals(7, next(tables, DetailsLevelActivity.class).table_no);
    }

    @Test
    public void oneTableListsTenRowsAndBackReturnsToTables() {
        DetailsLevelActivity details = tableSeven();

        // Table 7 always has ten rows, from "7 x 1 = 7" to "7 x 10 = 70".
        assertEquals(10, details.recyclerView.getAdapter().getItemCount());
        assertEquals("7 x 1 = 7", rowText(details.recyclerView, 0, R.id.txt_tbl));
        assertEquals("7 x 10 = 70", rowText(details.recyclerView, 9, R.id.txt_tbl));
        details.onBackPressed();
        next(details, TableActivity.class);
    }

    @Test
    public void readAloudStepsPausesResumesAndStartsAgain() {
        ActivityController<DetailsLevelActivity> screen = tableSevenScreen();
        DetailsLevelActivity details = screen.get();
        // Captured once after setup, when the details screen's engine is the newest one; later
        // checks all read this same engine.
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());

        click(details, R.id.btn_floating);
        // idle(0) runs the posted work at once, so the first row is spoken right after the tap.
        idle(0);
        assertEquals("7 times 1 equal 7", speech.getLastSpokenText());
        assertEquals(R.drawable.ic_pause_black_24dp, shadowOf(details.btn_floating.getDrawable()).getCreatedFromResId());
        // The row being read is highlighted in light blue, and the others stay white.
        assertEquals(Color.parseColor("#94DBF9"), background(details.recyclerView, 0));
        assertEquals(Color.WHITE, background(details.recyclerView, 1));
        idle(4500);
        assertEquals("7 times 2 equal 14", speech.getLastSpokenText());
        assertEquals(Color.parseColor("#94DBF9"), background(details.recyclerView, 1));

        click(details, R.id.btn_floating);
        assertEquals(R.drawable.ic_play_arrow_black_24dp, shadowOf(details.btn_floating.getDrawable()).getCreatedFromResId());
        // While paused, 20 s pass with no new speech. The next play continues at row 3, not from
        // row 2 again.
        idle(20000);
        assertEquals("7 times 2 equal 14", speech.getLastSpokenText());
        click(details, R.id.btn_floating);
        idle(0);
        assertEquals("7 times 3 equal 21", speech.getLastSpokenText());

        // Seven more 4500 ms steps reach row 10, and one more wraps back to row 1.
        idle(7 * 4500);
        assertEquals("7 times 10 equal 70", speech.getLastSpokenText());
        idle(4500);
        assertEquals("7 times 1 equal 7", speech.getLastSpokenText());

        // Leaving the screen silences it; coming back goes on from the next row.
        screen.pause().stop();
        idle(3 * 4500);
        assertEquals("7 times 1 equal 7", speech.getLastSpokenText());
        screen.restart().resume();
        idle(0);
        assertEquals("7 times 2 equal 14", speech.getLastSpokenText());
        screen.pause().stop().destroy();
        // Destroying the screen is expected to shut its engine down.
        assertTrue(speech.isShutdown());
    }

    private static int background(RecyclerView list, int i) {
        // The cast requires the cell background to be a plain ColorDrawable.
        return ((ColorDrawable) row(list, i).findViewById(R.id.detail_cell).getBackground()).getColor();
    }

    @Test
    public void practiceAddsTheNextEquationOnlyForTheRightAnswer() {
        DetailsLevelActivity details = tableSeven();
        click(details, R.id.btn_practice);
        PracticeActivity practice = next(details, PracticeActivity.class);
        RecyclerView list = practice.recyclerView;

        assertEquals("7 x 1 =", rowText(list, 0, R.id.textView));
        // A wrong answer, 8, adds no row.
        answer(list, 0, "8");
        assertEquals(1, list.getAdapter().getItemCount());
        answer(list, 0, "7");
        assertEquals("7 x 1 = 7", rowText(list, 0, R.id.textView));
        // Once answered, the row shows the full equation and its edit field is gone.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.editText).getVisibility());
        assertEquals("7 x 2 =", rowText(list, 1, R.id.textView));

        for (int i = 1; i < 10; i++) {
            // Answers 7 * (i + 1), from 14 for row 1 to 70 for row 9. After the tenth answer no
            // row is added and every field is hidden.
            answer(list, i, String.valueOf(7 * (i + 1)));
        }
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("7 x 10 = 70", rowText(list, 9, R.id.textView));
        for (int i = 0; i < 10; i++) {
            assertEquals(View.GONE, row(list, i).findViewById(R.id.editText).getVisibility());
        }
    }

    private static void answer(RecyclerView list, int i, String value) {
        EditText field = row(list, i).findViewById(R.id.editText);
        // Setting the text is enough to submit, and the field must still be visible, which only
        // the last unanswered row is.
        assertEquals(View.VISIBLE, field.getVisibility());
        field.setText(value);
    }
}
