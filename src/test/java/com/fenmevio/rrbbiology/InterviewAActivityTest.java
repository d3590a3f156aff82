/*
 * Checks that the answer screen loads the asset page chosen by the "id" extra, both after the
 * online wait and at once offline, and that destroying it during the wait leaves its WebView
 * unset.
 */
package com.fenmevio.rrbbiology;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterviewAActivityTest {

    @Test
    public void loadsTheAnswerPageOfTheTappedRow() throws Exception {
        InterviewAActivity activity = Screens.startOnline(InterviewAActivity.class, new Intent().putExtra("id", 2));
        // Id 2 loads 3.html, so the page number is the id plus one; id 0 loads 1.html below.
        assertEquals("file:///android_asset/3.html", shadowOf(activity.webViewHtml).getLastLoadedUrl());
    }

    @Test
    public void offlineLoadsTheAnswerPageAtOnce() {
        InterviewAActivity activity = Screens.startOffline(InterviewAActivity.class, new Intent().putExtra("id", 0));
        assertEquals("file:///android_asset/1.html", shadowOf(activity.webViewHtml).getLastLoadedUrl());
    }

    @Test
    public void destroyDuringTheWaitStopsItsTimer() throws Exception {
        // The timer's work still runs after destroy, yet webViewHtml must stay null.
        assertNull(Screens.destroyWhileWaiting(InterviewAActivity.class, new Intent().putExtra("id", 0)).webViewHtml);
    }
}
