/*
 * Checks the home screen. An online start waits for the interstitial wait before the title and
 * buttons exist, while an offline start builds them at once. Each of the nine store buttons must
 * open a distinct Play Store address when online, show the internet alert when offline, and show a
 * toast when no app can take the address. Practice test and topics open their screens only when
 * online. Back must be pressed twice within two seconds to exit, and destroying the screen
 * mid-wait must leave it unbuilt.
 */
package com.fenmevio.rrbbiology;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * All nine store button ids; every store test loops over this array, so a new store button
     * needs its id here to be covered.
     */
    private static final int[] STORE_BUTTONS = {R.id.oneId, R.id.twoid, R.id.threeId, R.id.fourId,
            R.id.fiveId, R.id.sixId, R.id.sevenId, R.id.eightId, R.id.nineId};

    /**
     * Starting offline skips the wait loop. Tests that need online behaviour call setOnline(true)
     * afterwards, which works because ConnectionDetector reads the network state on every call.
     */
    private static MainActivity startOffline() {
        return Screens.startOffline(MainActivity.class, null);
    }

    @Test
    public void startShowsTheTitleAndTheButtonsOnceTheInterstitialCloses() throws Exception {
        MainActivity activity = Screens.startOnline(MainActivity.class, null);
        ActionBar actionBar = activity.getSupportActionBar();
        assertEquals(ActionBar.DISPLAY_SHOW_CUSTOM, actionBar.getDisplayOptions());
        assertSame(activity.textview, actionBar.getCustomView());
        assertFalse(activity.textview.getText().toString().isEmpty());
        for (int id : STORE_BUTTONS) {
            assertNotNull(activity.findViewById(id));
        }
        assertNotNull(activity.findViewById(R.id.topicsId));
        assertNotNull(activity.findViewById(R.id.practiseTestId));
    }

    @Test
    public void offlineStartBuildsTheButtonsAtOnce() {
        MainActivity activity = startOffline();
        // No dialog at all: the offline path never shows the wait dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(activity.findViewById(R.id.practiseTestId));
    }

    @Test
    public void storeButtonsOpenTheirPlayStorePages() {
        MainActivity activity = startOffline();
        Screens.setOnline(true);
        Set<String> addresses = new HashSet<>();
        for (int id : STORE_BUTTONS) {
            activity.findViewById(id).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("play.google.com", intent.getData().getHost());
            addresses.add(intent.getDataString());
        }
        // The set's size equals 9 only if no two buttons share an address.
        assertEquals(STORE_BUTTONS.length, addresses.size());
    }

    @Test
    public void storeButtonsOfflineShowTheAlertAndOpenNothing() {
        MainActivity activity = startOffline();
        for (int id : STORE_BUTTONS) {
            // Taking the latest dialog before the click lets assertNotSame prove that each click
            // opens a new alert, rather than the check passing on an earlier one.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            activity.findViewById(id).performClick();
            assertNotSame(before, ShadowAlertDialog.getLatestAlertDialog());
            assertEquals("please connect internet", Screens.alertMessage());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storeButtonsWithNoAppForTheAddressShowAToast() {
        MainActivity activity = startOffline();
        Screens.setOnline(true);
        // With activity checking on, an intent that no activity resolves throws, so each click
        // must reach the app's toast path: nine clicks, nine toasts.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int id : STORE_BUTTONS) {
            activity.findViewById(id).performClick();
        }
        assertEquals(STORE_BUTTONS.length, ShadowToast.shownToastCount());
        assertEquals("Unable to Connect Try Again...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void practiceTestAndTopicsOpenTheirScreensOnlyWhenOnline() {
        MainActivity activity = startOffline();
        activity.findViewById(R.id.practiseTestId).performClick();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        activity.findViewById(R.id.topicsId).performClick();
        // A new alert after the topics click shows that it, too, was blocked offline.
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("please connect internet", Screens.alertMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The same activity is used after going online, since the check happens per click.
        Screens.setOnline(true);
        activity.findViewById(R.id.practiseTestId).performClick();
        assertEquals(GrandTestActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.topicsId).performClick();
        assertEquals(InterviewQActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backExitsOnlyWhenPressedAgainWithinTwoSeconds() throws Exception {
        MainActivity activity = startOffline();
        // The first press only toasts; the screen stays open.
        activity.onBackPressed();
        assertEquals("press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The app reads the real clock.
        Thread.sleep(2100);
        // After 2.1 s the earlier press has fallen outside the two-second window, so this press
        // counts as a new first press.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Pressed again at once, within the window, so the screen finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyDuringTheWaitStopsItsTimer() throws Exception {
        // A null practiseTest shows that the late tick did not build the buttons.
        assertNull(Screens.destroyWhileWaiting(MainActivity.class, null).practiseTest);
    }
}
