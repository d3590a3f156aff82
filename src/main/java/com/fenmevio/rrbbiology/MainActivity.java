/*
 * Home screen that shows a custom blue action-bar title and then builds a grid of buttons once an
 * optional interstitial ad has been dealt with. With a connection, onCreate shows a blocking
 * progress dialog and starts a one-second Timer whose ticks are posted to the main thread. The
 * screen is then built either when the shown interstitial is closed or when the wait times out;
 * offline it is built at once. IntializingWidgets inflates the layout, loads a banner and wires
 * eleven buttons, each re-checking connectivity on every click: nine open Play Store pages and two
 * start in-app activities. The timer, handler and dialog are shared between startTimer and
 * onDestroy, and a null timer marks the wait as over.
 */
package com.fenmevio.rrbbiology;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {

    /**
     * Bound in IntializingWidgets and null until then, so nothing may touch them before the ad
     * wait ends and the layout is set.
     */
    Button bOne, bTwo, bThree, bFour, bFive, bSix, bSeven, bEight, practiseTest, bNine, topics;
    protected View view;
    private ViewPager intro_images;
    private LinearLayout pager_indicator;
    TextView textview;
    RelativeLayout.LayoutParams layoutparams;

    /**
     * Created in onCreate and queried again on each click, so a button acts on the connection
     * state at that moment, not the one at startup.
     */
    ConnectionDetector detect_connection;
    /**
     * Created only when a connection exists at startup and null otherwise; the timer that reads it
     * is started only in that same case.
     */
    InterstitialAd mInterstitialAd;

    private AdView mAdView1;

    /**
     * Window in milliseconds within which a second back press exits.
     */
    private final static int TIME_INTERVAL = 2000;
    /**
     * Time of the last back press that showed the toast; it starts at 0, so the first press can
     * never exit.
     */
    private long mBackPressed;
    /**
     * Non-null only while the ad wait runs; onDestroy and the tick code both read null as the wait
     * having already finished.
     */
    Timer timer;
    /**
     * The first tick runs at once, so tick n fires about n-1 seconds after start and the count
     * first passes 10 on the eleventh tick, roughly ten seconds in.
     */
    int tickCount = 0;
    /**
     * Created on the main thread in startTimer, so every posted tick body runs on the UI thread,
     * where views and the ad may be touched.
     */
    private Handler handler;
    /**
     * Shown in the same call that creates the timer, so it is non-null whenever timer is non-null.
     */
    ProgressDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        // A centred white TextView replaces the default action-bar title.
        textview = new TextView(getApplicationContext());
        layoutparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textview.setLayoutParams(layoutparams);
        textview.setText("Biology Telugu");
        textview.setTextColor(Color.WHITE);
        textview.setGravity(Gravity.CENTER);
        textview.setTextSize(25);
        // setDisplayOptions replaces all display flags, so only the custom view shows; the default
        // title and home icon are hidden.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(textview);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0000FE")));
        detect_connection = new ConnectionDetector(this);
        // Online: wait for an interstitial before building the screen. Offline: build it
        // immediately with no interstitial at all.
        if (detect_connection.isConnectingToInternet()) {
            // startTimer runs before mInterstitialAd is assigned, yet the first tick cannot see
            // null: that tick is posted to the main thread, which is still busy in onCreate, so it
            // runs only after the ad object below exists.
            startTimer();
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Once an ad is shown, the tick that showed it has already cancelled the
                    // timer, so closing the ad is the only way the screen gets built.
                    IntializingWidgets();

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // Nothing is done on a failed load; the timer is not cancelled, so polling
                    // continues until the timeout branch builds the screen.
                    super.onAdFailedToLoad(i);
                }
            });
        } else {
            IntializingWidgets();
        }

    }

    //initialize widgets and ads
    public void IntializingWidgets() {
        // The layout must be set before the findViewById calls below, which return null otherwise.
        setContentView(R.layout.activity_mcqsql);

        // The banner is loaded each time the screen is built, separately from the interstitial.
        mAdView1 = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest);
        bOne = findViewById(R.id.oneId);
        bTwo = findViewById(R.id.twoid);
        bThree = findViewById(R.id.threeId);
        bFour = findViewById(R.id.fourId);
        bFive = findViewById(R.id.fiveId);
        bSix = findViewById(R.id.sixId);
        bSeven = findViewById(R.id.sevenId);
        bEight = findViewById(R.id.eightId);
        bNine = findViewById(R.id.nineId);
        topics = findViewById(R.id.topicsId);
        practiseTest = findViewById(R.id.practiseTestId);
        // bOne to bNine share one pattern: connectivity is checked at click time, then a Play
        // Store web link is opened with an ACTION_VIEW intent.
        bOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detect_connection.isConnectingToInternet()) {
                    // startActivity throws ActivityNotFoundException when no app can handle the
                    // link; the catch turns any such failure into a toast.
                    try {
                        Intent viewIntent =
                                new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.rrbarithmetic"));
                        startActivity(viewIntent);
                    } catch (Exception e) {
                        Toast.makeText(getApplication(), "Unable to Connect Try Again...",
                                Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } else {
                    // Offline clicks only show a dialog and open nothing.
                    AlertDailogUtility.alertDialogShow(MainActivity.this, "please connect internet");
                }
            }
        });
        bTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detect_connection.isConnectingToInternet()) {
                    try {
                        Intent viewIntent =
                                new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.rrbgeneralscience"));
                        startActivity(viewIntent);
                    } catch (Exception e) {
                        Toast.makeText(getApplication(), "Unable to Connect Try Again...",
                                Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } else {
                    AlertDailogUtility.alertDialogShow(MainActivity.this, "please connect internet");
                }
            }
        });
        bThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detect_connection.isConnectingToInternet()) {
                    try {
                        Intent viewIntent =
                                new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.rrbsocialstudies"));
                        startActivity(viewIntent);
                    } catch (Exception e) {
                        Toast.makeText(getApplication(), "Unable to Connect Try Again...",
                                Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } else {
                    AlertDailogUtility.alertDialogShow(MainActivity.this, "please connect internet");
                }
            }
        });
        bFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detect_connection.isConnectingToInternet()) {
                    try {
                        Intent viewIntent =
                                new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.rrbphysics"));
                        startActivity(viewIntent);
                    } catch (Exception e) {
                        Toast.makeText(getApplication(), "Unable to Connect Try Again...",
                                Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } else {
                    AlertDailogUtility.alertDialogShow(MainActivity.this, "please connect internet");
                }
            }
        });
        bFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detect_connection.isConnectingToInternet()) {
                    try {
                        Intent viewIntent =
                                new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.rrbchemistry"));
                        startActivity(viewIntent);
                    } catch (Exception e) {
                        Toast.makeText(getApplication(), "Unable to Connect Try Again...",
                                Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } else {
                    AlertDailogUtility.alertDialogShow(MainActivity.this, "please connect internet");
                }
            }
        });
        bSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detect_connection.isConnectingToInternet()) {
                    try {
                        Intent viewIntent =
                                new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.rrbreasoning"));
                        startActivity(viewIntent);
                    } catch (Exception e) {
                        Toast.makeText(getApplication(), "Unable to Connect Try Again...",
                                Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } else {
                    AlertDailogUtility.alertDialogShow(MainActivity.this, "please connect internet");
                }
            }
        });
        bSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detect_connection.isConnectingToInternet()) {
                    try {
                        Intent viewIntent =
                                new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.rrbgk"));
                        startActivity(viewIntent);
                    } catch (Exception e) {
                        Toast.makeText(getApplication(), "Unable to Connect Try Again...",
                                Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } else {
                    AlertDailogUtility.alertDialogShow(MainActivity.this, "please connect internet");
                }
            }
        });
        bEight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detect_connection.isConnectingToInternet()) {
                    try {
                        Intent viewIntent =
                                new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.railwayprotectionforce"));
                        startActivity(viewIntent);
                    } catch (Exception e) {
                        Toast.makeText(getApplication(), "Unable to Connect Try Again...",
                                Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } else {
                    AlertDailogUtility.alertDialogShow(MainActivity.this, "please connect internet");
                }
            }
        });
        bNine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detect_connection.isConnectingToInternet()) {
                    try {
                        // Points to a Play developer page rather than a single app page; otherwise
                        // it behaves like the buttons above.
                        Intent viewIntent =
                                new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Publisher"));
                        startActivity(viewIntent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Unable to Connect Try Again...",
                                Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } else {
                    AlertDailogUtility.alertDialogShow(MainActivity.this, "please connect internet");
                }
            }
        });
        // These two start in-app activities rather than external links, yet they still refuse to
        // open while offline.
        practiseTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detect_connection.isConnectingToInternet()) {
                    Intent i = new Intent(MainActivity.this, GrandTestActivity.class);
                    startActivity(i);

                } else {
                    AlertDailogUtility.alertDialogShow(MainActivity.this, "please connect internet");
                }
            }
        });
        topics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (detect_connection.isConnectingToInternet()) {
                    Intent i = new Intent(MainActivity.this, InterviewQActivity.class);
                    startActivity(i);
                }else {
                   AlertDailogUtility.alertDialogShow(MainActivity.this, "please connect internet");
               }
            }
        });
    }


    // checks every second whether the interstitial is ready; after ten ticks the screen is shown without it
    private void startTimer() {
        // Shown with cancelable false, so the user cannot dismiss the wait; it closes only from
        // the tick code or onDestroy.
        dialog = ProgressDialog.show(this, null, "please wait...", false, false);
        timer = new Timer();
        // Reset so that a newly started wait again gets its full ten ticks.
        tickCount = 0;
        handler = new Handler();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's background thread; posting moves the check
                // onto the main thread, where the ad and views are used.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tickCount++;
                        // Ready: show the ad and stop polling; the screen is built later from
                        // onAdClosed, not here.
                        if (mInterstitialAd.isLoaded()) {

                            mInterstitialAd.show();
                            // Guards against a tick that was queued before cancel took effect and
                            // finds timer already null.
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                                dialog.dismiss();
                            }
                        }
                        else if (tickCount > 10) {
                            if (timer != null) {
                                timer.cancel();
                            }
                            timer = null;
                            dialog.dismiss();
                            setContentView(R.layout.activity_mcqsql);
                            IntializingWidgets();
                        }

                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    public void onBackPressed() {
        // Exits only when this press falls within TIME_INTERVAL of the last toast, e.g. last toast
        // at 5000 ms and a press at 6500 ms gives 7000 > 6500, so it exits, while a press at 7500
        // ms shows the toast again and restarts the window.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            super.onBackPressed();

        } else {
            Toast.makeText(getBaseContext(), "press again to exit", Toast.LENGTH_SHORT).show();
            mBackPressed = System.currentTimeMillis();

        }
    }

    @Override
    protected void onDestroy() {
        // Ends the ad wait, so that no tick reaches this screen once it is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
            dialog.dismiss();
        }
        // A tick posted by the Timer thread just before cancel would still sit in the queue;
        // clearing the handler drops it before the activity is gone.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
