/*
 * Checks the practice-test list screen. An online start waits until the wait dialog closes, then
 * checks that the list has two entries and that tapping one starts TestActivity with that entry's
 * JSON file name in the "position" extra. An offline start builds the same list at once, but a tap
 * only raises the internet alert. Destroying the screen during the wait must leave the list
 * unbuilt.
 */
package com.fenmevio.rrbbiology;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GrandTestActivityTest {

    @Test
    public void listsTheTestsAndOpensTheTappedOne() throws Exception {
        GrandTestActivity activity = Screens.startOnline(GrandTestActivity.class, null);
        ListView list = activity.findViewById(R.id.listQ);
        assertEquals(2, list.getAdapter().getCount());
        // Index 1 is the second entry, so its title ends in 2.
        assertEquals("ప్రాక్టీస్ టెస్ట్ 2", list.getAdapter().getItem(1));
        // The row view is null and position and id are both 1; the handler is expected to turn
        // zero-based row 1 into file "test2.json", one above the row index.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("test2.json", intent.getStringExtra("position"));
    }

    @Test
    public void offlineStartListsTheTestsAndTappingOneShowsTheAlert() {
        GrandTestActivity activity = Screens.startOffline(GrandTestActivity.class, null);
        ListView list = activity.findViewById(R.id.listQ);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("please connect internet", Screens.alertMessage());
        // A null next activity shows that the offline tap started nothing, beyond showing the
        // alert.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void destroyDuringTheWaitStopsItsTimer() throws Exception {
        // destroyWhileWaiting runs the timer's posted work after destroy, so a null listQuestions
        // means that late tick did not build the list.
        assertNull(Screens.destroyWhileWaiting(GrandTestActivity.class, null).listQuestions);
    }
}
