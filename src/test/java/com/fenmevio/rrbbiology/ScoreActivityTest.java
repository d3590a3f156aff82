/*
 * Checks the score screen. It must show the "tscore" text as its custom action bar title and load
 * the explanation page named after the "position" test file. Its next button must reopen the test
 * list with FLAG_ACTIVITY_CLEAR_TOP only when online, and raise the internet alert otherwise.
 * Destroying it mid-wait must leave its WebView unset.
 */
package com.fenmevio.rrbbiology;

import android.content.Intent;
import android.support.v7.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest {

    /**
     * Shared extras: "tscore" becomes the title, and "position" picks the explanation page.
     */
    private static final Intent SCORE = new Intent()
            .putExtra("tscore", "MARKS:7/10").putExtra("position", "test2.json");

    @Test
    public void showsTheScoreAndTheTestsExplanations() throws Exception {
        ScoreActivity activity = Screens.startOnline(ScoreActivity.class, SCORE);
        ActionBar actionBar = activity.getSupportActionBar();
        assertSame(activity.textview, actionBar.getCustomView());
        assertEquals("MARKS:7/10", activity.textview.getText().toString());
        // "test2.json" maps to exp/test2.html: the same base name with an html extension, inside
        // the exp folder.
        assertEquals("file:///android_asset/exp/test2.html", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void nextOpensTheTestListOnTopOnlyWhenOnline() {
        ScoreActivity activity = Screens.startOffline(ScoreActivity.class, SCORE);
        activity.findViewById(R.id.nextQuestion).performClick();
        assertEquals("please connect internet", Screens.alertMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());

        Screens.setOnline(true);
        activity.findViewById(R.id.nextQuestion).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GrandTestActivity.class.getName(), intent.getComponent().getClassName());
        // Masking isolates CLEAR_TOP, so any other flags on the intent do not affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void destroyDuringTheWaitStopsItsTimer() throws Exception {
        // A null webView shows that the timer's late work built nothing after destroy.
        assertNull(Screens.destroyWhileWaiting(ScoreActivity.class, SCORE).webView);
    }
}
