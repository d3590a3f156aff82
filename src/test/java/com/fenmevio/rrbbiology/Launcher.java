/*
 * Resolves the app's launcher activity from the package manager's launch intent and starts it
 * through Screens.startOnline. It then prints the action bar's custom title text, followed by the
 * label of every Button found by walking the content view tree.
 */
package com.fenmevio.rrbbiology;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host here, and prints the home screen. Run it with
 * mvn -B -q test -Dtest=Launcher; the plain test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launch component is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the launch intent gives the activity the same intent a real launch would.
        Activity activity = Screens.startOnline(launcher, launch);
        // Both casts assume an AppCompatActivity whose action bar holds a TextView as its custom
        // view.
        View title = ((AppCompatActivity) activity).getSupportActionBar().getCustomView();
        System.out.println(((TextView) title).getText());
        print(activity.findViewById(android.R.id.content));
    }

    /**
     * Depth-first walk in child index order, so buttons print top to bottom as laid out; views
     * that are neither a Button nor a group print nothing.
     */
    private static void print(View view) {
        if (view instanceof Button) {
            System.out.println("[" + ((Button) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
