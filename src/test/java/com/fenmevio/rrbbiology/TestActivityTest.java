/*
 * Checks the quiz screen for test1.json. It must show question one with zero marks out of ten,
 * whether started online or offline. It must also grade a choice through check(): right in green,
 * wrong in red next to the green right answer, and none with a toast. Walking all ten questions
 * with right answers must swap next for submit on the last one, and submit must finish with a
 * 10/10 score that it hands to ScoreActivity.
 */
package com.fenmevio.rrbbiology;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    /**
     * Radio ids in the order a, b, c, d, matching the letters in option().
     */
    private static final int[] OPTIONS = {R.id.optiona, R.id.optionb, R.id.optionc, R.id.optiond};

    private static TestActivity start(String file) throws Exception {
        Intent intent = new Intent().putExtra("position", file);
        return Screens.startOnline(TestActivity.class, intent);
    }

    /**
     * Maps an answer letter to its radio id, e.g. "c" → index 2 → R.id.optionc. This assumes
     * activity.answer is one of a–d; any other value gives index -1 and an exception.
     */
    private static int option(String letter) {
        return OPTIONS["abcd".indexOf(letter)];
    }

    private static int textColor(TestActivity activity, int id) {
        return ((RadioButton) activity.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void showsTheFirstQuestionWithNoMarks() throws Exception {
        TestActivity activity = start("test1.json");
        Quetions first = activity.q.get(0);
        // test1.json holds ten questions, which is why every marks text is out of 10.
        assertEquals(10, activity.q.size());
        assertEquals(first.getQuestion(), ((TextView) activity.findViewById(R.id.question)).getText().toString());
        assertEquals(first.getOptiond(), ((RadioButton) activity.findViewById(R.id.optiond)).getText().toString());
        assertEquals("MARKS:0/10", ((TextView) activity.findViewById(R.id.marksText)).getText().toString());
    }

    @Test
    public void offlineStartShowsTheFirstQuestionAtOnce() {
        Intent intent = new Intent().putExtra("position", "test1.json");
        TestActivity activity = Screens.startOffline(TestActivity.class, intent);
        assertEquals(activity.q.get(0).getQuestion(), activity.question.getText().toString());
    }

    @Test
    public void checkGradesARightAWrongAndAMissingChoice() throws Exception {
        TestActivity activity = start("test1.json");
        int right = option(activity.answer);
        // Any option other than the right one will do as the wrong choice.
        int wrong = right == R.id.optiona ? R.id.optionb : R.id.optiona;

        activity.radioGroup.check(right);
        activity.check();
        assertEquals(Color.parseColor("#008000"), textColor(activity, right));
        assertEquals("MARKS:1/10", activity.marksText.getText().toString());

        activity.radioGroup.check(wrong);
        activity.check();
        // A wrong choice turns red, the right answer is still shown green, and the score stays at
        // 1.
        assertEquals(Color.parseColor("#ff0000"), textColor(activity, wrong));
        assertEquals(Color.parseColor("#008000"), textColor(activity, right));
        assertEquals("MARKS:1/10", activity.marksText.getText().toString());

        // With nothing selected, check() only toasts and leaves the score unchanged.
        activity.radioGroup.clearCheck();
        activity.check();
        assertEquals("select atleast one option", ShadowToast.getTextOfLatestToast());
        assertEquals("MARKS:1/10", activity.marksText.getText().toString());
    }

    @Test
    public void tenRightAnswersScoreTenAndSubmitOpensTheScore() throws Exception {
        TestActivity activity = start("test1.json");
        View next = activity.findViewById(R.id.nextQuestion);
        View submit = activity.findViewById(R.id.submit);
        // Next with nothing selected must stay on the first question.
        next.performClick();
        assertEquals(activity.q.get(0).getQuestion(), activity.question.getText().toString());
        // Nine right answers carry the screen from question 0 to question 9. Each step must clear
        // the selection and reset option a's colour to black.
        for (int n = 0; n < 9; n++) {
            activity.radioGroup.check(option(activity.answer));
            next.performClick();
            assertEquals(-1, activity.radioGroup.getCheckedRadioButtonId());
            assertEquals(activity.q.get(n + 1).getQuestion(), activity.question.getText().toString());
            assertEquals(Color.BLACK, textColor(activity, R.id.optiona));
        }
        // On the tenth question, next is hidden and submit takes its place.
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, submit.getVisibility());
        // Submit with no choice must not finish the screen.
        submit.performClick();
        assertFalse(activity.isFinishing());
        activity.radioGroup.check(option(activity.answer));
        // The tenth right answer brings the score to 10, and submit then finishes the screen.
        submit.performClick();
        assertTrue(activity.isFinishing());

        Intent score = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), score.getComponent().getClassName());
        // The test file name is passed on so that ScoreActivity can pick the matching explanation
        // page.
        assertEquals("test1.json", score.getStringExtra("position"));
        // Read as ScoreActivity reads it.
        assertEquals("MARKS:10/10", score.getExtras().getString("tscore"));
    }
}
