package com.fenmevio.rrbbiology;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the network state that ConnectionDetector reads, and starting a screen, which is
 * built once the interstitial closes when online and at once when offline.
 */
final class Screens {

    private Screens() {
    }

    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
    }

    /**
     * Starts the activity while online and runs the main looper until a tick of its timer has
     * shown the interstitial and closed the wait dialog.
     */
    static <T extends Activity> T startOnline(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Dialog wait = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 200 && wait.isShowing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("the screen was not built", wait.isShowing());
        return activity;
    }

    static <T extends Activity> T startOffline(Class<T> type, Intent intent) {
        setOnline(false);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Creates the activity while online and destroys it while its timer still waits for the
     * interstitial. Then it runs what that timer had posted, and returns the destroyed activity.
     */
    static <T extends Activity> T destroyWhileWaiting(Class<T> type, Intent intent) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        Thread.sleep(100);
        controller.destroy();
        assertFalse("the wait dialog outlived the screen", ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
