/*
 * Checks the topics list screen. An online start must show the custom title view as the action
 * bar's only display option and list three topics in qList order; tapping one starts
 * InterviewAActivity with the tapped row index as "id". Offline, taps raise the internet alert
 * instead, and destroying the screen mid-wait leaves the list unbuilt.
 */
package com.fenmevio.rrbbiology;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterviewQActivityTest {

    @Test
    public void listsTheTopicsAndOpensTheTappedAnswer() throws Exception {
        InterviewQActivity activity = Screens.startOnline(InterviewQActivity.class, null);
        ActionBar actionBar = activity.getSupportActionBar();
        // Equality, not a bit test: no title, home or other flag may be set alongside
        // DISPLAY_SHOW_CUSTOM.
        assertEquals(ActionBar.DISPLAY_SHOW_CUSTOM, actionBar.getDisplayOptions());
        assertSame(activity.textview, actionBar.getCustomView());
        ListView list = activity.findViewById(R.id.listQ);
        assertEquals(3, list.getAdapter().getCount());
        // The adapter's items are the question strings themselves, in the same order as qList.
        assertEquals(activity.qList.get(2).getQuestion(), list.getAdapter().getItem(2));
        list.performItemClick(null, 2, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(InterviewAActivity.class.getName(), intent.getComponent().getClassName());
        // The row index passes through unchanged; InterviewAActivity then loads page id + 1, so
        // row 2 opens 3.html.
        assertEquals(2, intent.getIntExtra("id", -1));
    }

    @Test
    public void offlineStartListsTheTopicsAndTappingOneShowsTheAlert() {
        InterviewQActivity activity = Screens.startOffline(InterviewQActivity.class, null);
        ListView list = activity.findViewById(R.id.listQ);
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("please connect internet", Screens.alertMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void destroyDuringTheWaitStopsItsTimer() throws Exception {
        // A null listQuestions shows that the tick posted before destroy built nothing.
        assertNull(Screens.destroyWhileWaiting(InterviewQActivity.class, null).listQuestions);
    }
}
