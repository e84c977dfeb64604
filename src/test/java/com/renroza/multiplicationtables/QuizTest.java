/*
 * Robolectric tests that drive the three quiz types from the home screen: multiple choice in
 * training and timed test mode, typed answers on a keypad, and true/false. Each quiz is reached
 * through the training setup by clicking its buttons and following the intent each screen started.
 * Answers are made right or wrong on purpose by comparing them with the screen's stored answer.
 * The main looper clock is advanced by hand so delayed question changes and timers run. Spoken
 * feedback is read from the newest text-to-speech shadow, and sound is switched off through shared
 * preferences.
 */
package com.renroza.multiplicationtables;

import static com.renroza.multiplicationtables.Screens.click;
import static com.renroza.multiplicationtables.Screens.idle;
import static com.renroza.multiplicationtables.Screens.next;
import static com.renroza.multiplicationtables.Screens.nextController;
import static com.renroza.multiplicationtables.Screens.row;
import static com.renroza.multiplicationtables.Screens.rowText;
import static com.renroza.multiplicationtables.Screens.start;
import static com.renroza.multiplicationtables.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renroza.multiplicationtables.utils.Model;
import com.renroza.multiplicationtables.utils.ModelTrueFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Milliseconds idled after each tap; the checks that follow expect the next question to be
     * showing once this much time has passed.
     */
    private static final long ANIMATION = 400;

    /**
     * Builds a fresh home screen on every call and follows its training button, so no state
     * carries over between quizzes.
     */
    private static TrainingActivity training() {
        MainActivity home = start(MainActivity.class);
        click(home, R.id.btn_training);
        return next(home, TrainingActivity.class);
    }

    /** Training with the given type button (0 for none) and size radio, then Start. */
    private static <T extends Activity> T quiz(int typeButton, int sizeRadio, Class<T> screen) {
        return quizScreen(typeButton, sizeRadio, screen).get();
    }

    /**
     * The type button is clicked before the size radio and Start. typeButton 0 leaves the default
     * type, which the first test shows is the multiple-choice screen.
     */
    private static <T extends Activity> ActivityController<T> quizScreen(int typeButton, int sizeRadio, Class<T> screen) {
        TrainingActivity training = training();
        if (typeButton != 0) {
            click(training, typeButton);
        }
        click(training, sizeRadio);
        click(training, R.id.btn_start);
        return nextController(training, screen);
    }

    /**
     * Reads only the newest TextToSpeech instance. It matches the current screen only when that
     * screen made the latest engine, and it is null when that engine has said nothing.
     */
    private static String lastSpoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    /** Closes the screen and checks that its speech engine, the last one made, is shut down. */
    private static void assertSpeechReleased(ActivityController<?> screen) {
        // Runs pause, stop and destroy in lifecycle order, then checks the newest engine. No other
        // engine may be created in between.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    /**
     * Turns a colour resource into its int value so it can be compared with a TextView's current
     * text colour.
     */
    private static int color(int id) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }

    private static void assertVisible(Activity activity, int id, int visibility) {
        assertEquals(visibility, activity.findViewById(id).getVisibility());
    }

    /** Checks the totals screen, opens the result list and checks a row's answers and colour. */
    private static RecyclerView totalsAndResults(Activity quiz, String right, String wrong) {
        // The totals are compared as shown text, for example "9" right and "1" wrong after one
        // wrong answer out of ten.
        assertVisible(quiz, R.id.quizLayout, View.GONE);
        assertVisible(quiz, R.id.showLayout, View.VISIBLE);
        assertEquals(right, text(quiz, R.id.true_answer_result));
        assertEquals(wrong, text(quiz, R.id.false_answer_result));
        // The result list only appears after this button is clicked, and it must be visible before
        // its rows can be laid out.
        click(quiz, R.id.btn_show_result);
        assertVisible(quiz, R.id.resultLayout, View.VISIBLE);
        return quiz.findViewById(R.id.recyclerView);
    }

    private static void assertRow(RecyclerView list, int i, String userAnswer, String answer, int color) {
        // Row i is laid out first. Its user answer is drawn in green when right and in red when
        // wrong or missing in these tests.
        TextView user = row(list, i).findViewById(R.id.text_user_answer);
        assertEquals(userAnswer, user.getText().toString());
        assertEquals(answer, rowText(list, i, R.id.text_answer));
        assertEquals(color(color), user.getCurrentTextColor());
    }

    // Multiple-choice quiz

    private static TextView option(TestActivity quiz, boolean right) {
        // Compares each option's text with the screen's answer. With right true it finds the
        // correct option; with right false it finds the first option that differs.
        for (TextView option : quiz.textViewList) {
            if (option.getText().toString().equals(String.valueOf(quiz.answer)) == right) {
                return option;
            }
        }
        // Fails the test when no option qualifies, for example when the correct answer is not on
        // screen.
        throw new AssertionError("no such option");
    }

    /** Taps a right or a wrong option and lets its animation end; returns the answer tapped. */
    private static String choose(TestActivity quiz, boolean right) {
        TextView option = option(quiz, right);
        String tapped = option.getText().toString();
        option.performClick();
        // Advances the clock so the tap's animation and the switch to the next question finish
        // before the caller checks the screen.
        idle(ANIMATION);
        return tapped;
    }

    @Test
    public void trainingStartsTheChosenQuizWithItsSizeAndType() {
        TrainingActivity training = training();
        assertNotNull(training.nativeadView);

        // Start with no type chosen opens multiple choice in training mode with the default of 10
        // questions.
        click(training, R.id.btn_start);
        TestActivity test = next(training, TestActivity.class);
        assertTrue(test.isTraining);
        assertEquals(10, test.modelList.size());

        // The same training screen is reused, since Start leaves it in place. Each Start queues
        // one intent, which next consumes.
        click(training, R.id.btn_true_false);
        // radio_button2 gives 20 questions and radio_button1 gives 10, as the size checks show.
        click(training, R.id.radio_button2);
        click(training, R.id.btn_start);
        TruFalseActivity truFalse = next(training, TruFalseActivity.class);
        assertEquals(training.getString(R.string.true_false), truFalse.quiz_type);
        assertEquals(20, truFalse.modelList.size());

        click(training, R.id.btn_input);
        click(training, R.id.radio_button1);
        click(training, R.id.btn_start);
        InputQuizActivity input = next(training, InputQuizActivity.class);
        assertTrue(input.isTraining);
        assertEquals(10, input.modelList.size());

        // Back from training is expected to start the home screen rather than only finishing.
        training.onBackPressed();
        next(training, MainActivity.class);
    }

    @Test
    public void multipleChoiceTrainingCountsShowsTotalsAndResults() {
        TestActivity quiz = quiz(0, R.id.radio_button1, TestActivity.class);
        // Training mode hides the timer row.
        assertVisible(quiz, R.id.timeLayout, View.GONE);

        // Saved before answering so that results row 0 can be checked against it.
        String first = quiz.modelList.get(0).getAnswer();
        choose(quiz, true);
        assertEquals("1", text(quiz, R.id.txt_true));
        assertEquals(quiz.modelList.get(1).getQuestion(), text(quiz, R.id.textQuestion));
        // choose returns the wrong option's text, which must appear as the user answer in row 1.
        String wrong = choose(quiz, false);
        assertEquals("1", text(quiz, R.id.txt_false));
        // The remaining eight answers are right, giving 9 right and 1 wrong out of 10.
        for (int i = 2; i < 10; i++) {
            choose(quiz, true);
        }

        RecyclerView results = totalsAndResults(quiz, "9", "1");
        assertEquals(10, results.getAdapter().getItemCount());
        assertRow(results, 0, first, first, R.color.green);
        assertRow(results, 1, wrong, quiz.modelList.get(1).getAnswer(), R.color.red);
        // Both OK and Home are expected to start the home screen.
        click(quiz, R.id.btn_ok);
        next(quiz, MainActivity.class);
        click(quiz, R.id.btn_home);
        next(quiz, MainActivity.class);
    }

    @Test
    public void multipleChoiceTestModeRunsAgainstTheClock() {
        MainActivity home = start(MainActivity.class);
        click(home, R.id.btn_test);
        TestActivity quiz = next(home, TestActivity.class);
        assertEquals(10, quiz.modelList.size());
        // Test mode loads an interstitial ad, shows the timer, and gives the first question a
        // progress-bar max of 20.
        assertNotNull(quiz.mInterstitialAd);
        assertVisible(quiz, R.id.timeLayout, View.VISIBLE);
        assertEquals(20, quiz.progressBar.getMax());

        String first = choose(quiz, true);
        // After one answer the max drops to 15. At 14 s the quiz is still showing; at 15 s time
        // runs out and the whole quiz ends with the rest unanswered.
        assertEquals(15, quiz.progressBar.getMax());
        idle(14000);
        assertVisible(quiz, R.id.quizLayout, View.VISIBLE);
        idle(1000);

        RecyclerView results = totalsAndResults(quiz, "1", "0");
        assertRow(results, 0, first, first, R.color.green);
        // An unanswered question shows the no_answer text in red as its user answer.
        assertRow(results, 1, quiz.getString(R.string.no_answer), quiz.modelList.get(1).getAnswer(), R.color.red);
        quiz.onBackPressed();
        next(quiz, MainActivity.class);
    }

    @Test
    public void multipleChoiceTimeOutBeforeAnyAnswerOnlyWarns() {
        MainActivity home = start(MainActivity.class);
        click(home, R.id.btn_test);
        TestActivity quiz = next(home, TestActivity.class);

        // With no answer the 20 s limit applies: the quiz is still showing at 19 s and the totals
        // appear at 20 s.
        idle(19000);
        assertVisible(quiz, R.id.quizLayout, View.VISIBLE);
        idle(1000);
        assertVisible(quiz, R.id.showLayout, View.VISIBLE);
        // With nothing answered, asking for results only shows the result_error toast, and the
        // list stays hidden.
        click(quiz, R.id.btn_show_result);
        assertEquals(quiz.getString(R.string.result_error), ShadowToast.getTextOfLatestToast());
        assertVisible(quiz, R.id.resultLayout, View.GONE);
    }

    @Test
    public void multipleChoiceAnswerTakesEverySlotBesideThreeOtherOptions() {
        TestActivity quiz = quiz(0, R.id.radio_button1, TestActivity.class);
        Set<Integer> slots = new HashSet<>();
        // 200 refills, cycling through the 10 questions, check that the four options never repeat
        // and that the right answer lands in each of the 4 slots at some point.
        for (int i = 0; i < 200; i++) {
            // setData is called directly to redraw the options for question i % 10.
            quiz.setData(i % 10);
            Set<String> options = new HashSet<>();
            for (TextView option : quiz.textViewList) {
                options.add(option.getText().toString());
            }
            assertEquals(4, options.size());
            slots.add(quiz.textViewList.indexOf(option(quiz, true)));
        }
        assertEquals(4, slots.size());
        for (Model model : quiz.modelList) {
            // Puts the answer back in place of "?" and splits on x and =. For "3 x ? = 12" with
            // answer 4 this gives 3, 4 and 12, and checks 3 * 4 == 12.
            String[] shown = model.getQuestion().replace("?", model.getAnswer()).split("[x=]");
            assertEquals(Integer.parseInt(shown[0].trim()) * Integer.parseInt(shown[1].trim()), Integer.parseInt(shown[2].trim()));
        }
    }

    // Typed-answer quiz

    private static void type(InputQuizActivity quiz, String digits) {
        // Maps each character to a keypad button by its digit value, so '7' clicks btnList index
        // 7; btnList must therefore be ordered 0 to 9.
        for (char digit : digits.toCharArray()) {
            quiz.btnList.get(digit - '0').performClick();
        }
    }

    @Test
    public void typedAnswerQuizScoresTheKeypadInput() {
        ActivityController<InputQuizActivity> screen = quizScreen(R.id.btn_input, R.id.radio_button1, InputQuizActivity.class);
        InputQuizActivity quiz = screen.get();
        String first = quiz.modelList.get(0).getAnswer();

        // Next with an empty entry is expected to leave both counts at 0.
        click(quiz, R.id.btn_next);
        assertEquals("0", text(quiz, R.id.txt_true));
        assertEquals("0", text(quiz, R.id.txt_false));
        // One extra 9 is typed and removed with a single backspace, so the cursor must sit at the
        // end of the entry.
        type(quiz, first + "9");
        click(quiz, R.id.btn_backSpace);
        assertEquals(first, quiz.partQueationEdit.getText().toString());
        click(quiz, R.id.btn_next);
        assertEquals("1", text(quiz, R.id.txt_true));
        // Leaving during the pause and coming back still moves on to the next question.
        idle(1000);
        screen.pause().stop();
        screen.restart().resume();
        // With 3000 ms passed in all, the entry is expected to be cleared for the next question
        // despite the stop and restart.
        idle(2000);
        assertEquals("", quiz.partQueationEdit.getText().toString());
        for (int i = 1; i < 10; i++) {
            // Index 1 gets 0 as the one wrong answer and every other question gets its right
            // answer, so the totals are 9 and 1. Each answer is followed by 2000 ms so the next
            // question appears.
            type(quiz, i == 1 ? "0" : quiz.modelList.get(i).getAnswer());
            click(quiz, R.id.btn_next);
            idle(2000);
        }

        RecyclerView results = totalsAndResults(quiz, "9", "1");
        assertRow(results, 0, first, first, R.color.green);
        assertRow(results, 1, "0", quiz.modelList.get(1).getAnswer(), R.color.red);
        click(quiz, R.id.btn_ok);
        next(quiz, MainActivity.class);
    }

    @Test
    public void typedAnswerKeypadEditsAtTheCursorAndQuestionsHideOneNumber() {
        InputQuizActivity quiz = quiz(R.id.btn_input, R.id.radio_button2, InputQuizActivity.class);
        type(quiz, "72");
        // Moves the cursor between 7 and 2, so backspace deletes the 7 rather than the last digit
        // and leaves the cursor at 0.
        quiz.partQueationEdit.setSelection(1);
        click(quiz, R.id.btn_backSpace);
        assertEquals("2", quiz.partQueationEdit.getText().toString());
        assertEquals(0, quiz.partQueationEdit.getSelectionStart());
        // With the cursor at 0, backspace deletes nothing.
        click(quiz, R.id.btn_backSpace);
        assertEquals("2", quiz.partQueationEdit.getText().toString());

        for (Model model : quiz.modelList) {
            int value1 = Integer.parseInt(model.getValue1());
            int value2 = Integer.parseInt(model.getValue2());
            int answer = Integer.parseInt(model.getAnswer());
            // missingTag 3 hides the product, so answer is the product. Otherwise value2 holds the
            // product and answer is the hidden factor: value1 6, value2 42, answer 7 checks 7 * 6
            // == 42.
            int product = model.getMissingTag() == 3 ? answer : value2;
            int factors = model.getMissingTag() == 3 ? value1 * value2 : answer * value1;
            assertEquals(product, factors);
        }
    }

    // True/false quiz

    /** Taps True or False, right or wrong for the current question; returns the answer tapped. */
    private static String tap(TruFalseActivity quiz, boolean right) {
        // Presses True when the answer is true_1 and right is requested, or when it is false_1 and
        // wrong is requested. The label returned is what the results should list as the user
        // answer.
        boolean isTrue = quiz.answer.equals(quiz.getString(R.string.true_1)) == right;
        click(quiz, isTrue ? R.id.btn_true : R.id.btn_false);
        idle(ANIMATION);
        return quiz.getString(isTrue ? R.string.true_1 : R.string.false_1);
    }

    @Test
    public void trueFalseQuizCountsShowsTotalsAndResults() {
        TruFalseActivity quiz = quiz(R.id.btn_true_false, R.id.radio_button1, TruFalseActivity.class);
        String first = tap(quiz, true);
        assertEquals("1", text(quiz, R.id.txt_true));
        assertEquals(quiz.modelList.get(1).getQuestion(), text(quiz, R.id.textQuestion));
        String wrong = tap(quiz, false);
        assertEquals("1", text(quiz, R.id.txt_false));
        for (int i = 2; i < 10; i++) {
            tap(quiz, true);
        }

        RecyclerView results = totalsAndResults(quiz, "9", "1");
        assertRow(results, 0, first, first, R.color.green);
        assertRow(results, 1, wrong, quiz.modelList.get(1).getAnswer(), R.color.red);
        // Home from the true/false screen also starts the home screen.
        click(quiz, R.id.btn_home);
        next(quiz, MainActivity.class);
    }

    @Test
    public void trueFalseAnswerIsTrueOnlyForTheRealProduct() {
        TruFalseActivity quiz = quiz(R.id.btn_true_false, R.id.radio_button2, TruFalseActivity.class);
        for (ModelTrueFalse model : quiz.modelList) {
            // Splits the shown equation on x and =. For "4 x 5 = 21" this gives 4, 5 and 21, which
            // does not hold, so the answer must be false_1.
            String[] shown = model.getQuestion().split("[x=]");
            boolean holds = Integer.parseInt(shown[0].trim()) * Integer.parseInt(shown[1].trim()) == Integer.parseInt(shown[2].trim());
            assertEquals(quiz.getString(holds ? R.string.true_1 : R.string.false_1), model.getAnswer());
        }
    }

    // Spoken feedback

    @Test
    public void everyQuizSaysCorrectOrWrongWhileSoundIsOn() {
        // Each screen is closed after its check, so the next screen's engine becomes the newest
        // one and lastSpoken reads it.
        ActivityController<TestActivity> screen = quizScreen(0, R.id.radio_button1, TestActivity.class);
        TestActivity test = screen.get();
        choose(test, true);
        assertEquals("Correct", lastSpoken());
        choose(test, false);
        assertEquals("Wrong", lastSpoken());
        assertSpeechReleased(screen);

        ActivityController<InputQuizActivity> inputScreen = quizScreen(R.id.btn_input, R.id.radio_button1, InputQuizActivity.class);
        InputQuizActivity input = inputScreen.get();
        type(input, input.modelList.get(0).getAnswer());
        click(input, R.id.btn_next);
        assertEquals("Correct", lastSpoken());
        // Waits for the next question before typing the wrong answer.
        idle(2000);
        type(input, "0");
        click(input, R.id.btn_next);
        assertEquals("Wrong", lastSpoken());
        assertSpeechReleased(inputScreen);

        ActivityController<TruFalseActivity> truFalseScreen = quizScreen(R.id.btn_true_false, R.id.radio_button1, TruFalseActivity.class);
        TruFalseActivity truFalse = truFalseScreen.get();
        tap(truFalse, true);
        assertEquals("Correct", lastSpoken());
        tap(truFalse, false);
        assertEquals("Wrong", lastSpoken());
        assertSpeechReleased(truFalseScreen);

        // Turns sound off through the MYPREF isSound preference before the next three quizzes
        // start. commit writes it synchronously, so the new screens see the change.
        RuntimeEnvironment.getApplication().getSharedPreferences("MYPREF", Context.MODE_PRIVATE)
                .edit().putBoolean("isSound", false).commit();
        tap(quiz(R.id.btn_true_false, R.id.radio_button1, TruFalseActivity.class), true);
        choose(quiz(0, R.id.radio_button1, TestActivity.class), true);
        InputQuizActivity silent = quiz(R.id.btn_input, R.id.radio_button1, InputQuizActivity.class);
        type(silent, "0");
        click(silent, R.id.btn_next);
        // The newest engine, from the silent typed-answer screen, has spoken nothing.
        assertNull(lastSpoken());
    }
}
