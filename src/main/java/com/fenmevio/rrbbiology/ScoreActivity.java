/*
 * Result screen launched with two String extras: "tscore", shown as the large action-bar title,
 * and "position", a test file name that chooses an explanation page. When online it waits up to
 * about ten seconds for an interstitial behind a non-cancelable dialog, then builds its content
 * once the ad is closed or the wait times out; offline it builds at once. Building the content
 * loads the matching local HTML page into a WebView, loads a banner and wires a button back to
 * GrandTestActivity. The timer, handler and dialog are shared with onDestroy, and a null timer
 * means the wait is over.
 */
package com.fenmevio.rrbbiology;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class ScoreActivity extends AppCompatActivity {

    TextView tScore,textview;
    WebView webView;
    ImageButton nextTest,share,star;
    Button toGridButton;
    /**
     * Both come from the launching intent's extras; filename must be non-null by the time
     * IntializingWidgets compares it.
     */
    String textScore=null;
    String filename=null;
    RelativeLayout.LayoutParams layoutparams;
    private AdView mAdView1;
    ConnectionDetector detect_connection;

    InterstitialAd mInterstitialAd;

    /**
     * Same wait state as the home screen: timer is non-null only while waiting, the dialog is
     * shown together with it, and the handler is bound to the main thread.
     */
    Timer timer;
    int tickCount = 0;
    Handler handler;
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras; a key that is absent yields null for that field.
        Bundle extras = getIntent().getExtras();
        textScore = extras.getString("tscore");
        filename = extras.getString("position");
        ActionBar actionBar=getSupportActionBar();
        textview=new TextView(getApplicationContext());
        layoutparams= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        textview.setLayoutParams(layoutparams);
        // The score string itself becomes the title; TextView shows a null text as empty.
        textview.setText(textScore);
        textview.setTextColor(Color.WHITE);
        textview.setGravity(Gravity.CENTER);
        textview.setTextSize(30);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(textview);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0000FE")));
        detect_connection = new ConnectionDetector(this);
        if (detect_connection.isConnectingToInternet()) {
            // Ticks are posted to the main thread, so the first one runs only after onCreate
            // returns, when mInterstitialAd below is already assigned.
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
                    // IntializingWidgets here does not set a layout, so every caller sets
                    // activity_score first.
                    setContentView(R.layout.activity_score);
                    IntializingWidgets();

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // A failed load leaves the timer running until its timeout branch builds the
                    // content.
                    super.onAdFailedToLoad(i);
                }
            });
        } else {
            setContentView(R.layout.activity_score);
            IntializingWidgets();
        }
    }

    /**
     * Requires activity_score to be set already, since it only looks up views inside it.
     */
    public void IntializingWidgets(){

        webView=findViewById(R.id.explanationId);
        // JavaScript is enabled for the bundled explanation pages.
        webView.getSettings().setJavaScriptEnabled(true);
        if (filename.equals("test1.json")) {
            webView.loadUrl("file:///android_asset/exp/test1.html");
        }else if (filename.equals("test2.json")) {
            webView.loadUrl("file:///android_asset/exp/test2.html");
        }else if (filename.equals("test3.json")) {
            webView.loadUrl("file:///android_asset/exp/test3.html");
        }else if (filename.equals("test4.json")) {
            webView.loadUrl("file:///android_asset/exp/test4.html");
        }else if (filename.equals("test5.json")) {
            webView.loadUrl("file:///android_asset/exp/test5.html");
        }else if (filename.equals("test6.json")) {
            webView.loadUrl("file:///android_asset/exp/test6.html");
        }else if (filename.equals("test7.json")) {
            webView.loadUrl("file:///android_asset/exp/test7.html");
        }else if (filename.equals("test8.json")) {
            webView.loadUrl("file:///android_asset/exp/test8.html");
        }else if (filename.equals("test9.json")) {
            webView.loadUrl("file:///android_asset/exp/test9.html");
        }else if (filename.equals("test10.json")) {
            webView.loadUrl("file:///android_asset/exp/test10.html");
        }else if (filename.equals("test11.json")) {
            webView.loadUrl("file:///android_asset/exp/test11.html");
        }else if (filename.equals("test12.json")) {
            webView.loadUrl("file:///android_asset/exp/test12.html");
        }else if (filename.equals("test13.json")) {
            webView.loadUrl("file:///android_asset/exp/test13.html");
        }else if (filename.equals("test14.json")) {
            webView.loadUrl("file:///android_asset/exp/test14.html");
        }else if (filename.equals("test15.json")) {
            webView.loadUrl("file:///android_asset/exp/test15.html");
        }else if (filename.equals("test16.json")) {
            webView.loadUrl("file:///android_asset/exp/test16.html");
        }else if (filename.equals("test17.json")) {
            webView.loadUrl("file:///android_asset/exp/test17.html");
        }else if (filename.equals("test18.json")) {
            webView.loadUrl("file:///android_asset/exp/test18.html");
        }else if (filename.equals("test19.json")) {
            webView.loadUrl("file:///android_asset/exp/test19.html");
        }else if (filename.equals("test20.json")) {
            webView.loadUrl("file:///android_asset/exp/test20.html");
        }else if (filename.equals("test21.json")) {
            webView.loadUrl("file:///android_asset/exp/test21.html");
        }else if (filename.equals("test22.json")) {
            webView.loadUrl("file:///android_asset/exp/test22.html");
        }else if (filename.equals("test23.json")) {
            webView.loadUrl("file:///android_asset/exp/test23.html");
        }else if (filename.equals("test24.json")) {
            webView.loadUrl("file:///android_asset/exp/test24.html");
        }else if (filename.equals("test25.json")) {
            webView.loadUrl("file:///android_asset/exp/test25.html");
        }else if (filename.equals("test26.json")) {
            webView.loadUrl("file:///android_asset/exp/test26.html");
        }else if (filename.equals("test27.json")) {
            webView.loadUrl("file:///android_asset/exp/test27.html");
        }

        tScore=findViewById(R.id.tSocre);
        nextTest=findViewById(R.id.nextQuestion);
        mAdView1 = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is loaded each time the content is built.
        mAdView1.loadAd(adRequest);

        nextTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button opens nothing while offline, even though its target is an in-app
                // screen.
                if(detect_connection.isConnectingToInternet()) {
                    Intent intent=new Intent(ScoreActivity.this,GrandTestActivity.class);
                    // With FLAG_ACTIVITY_CLEAR_TOP, if GrandTestActivity is already in the task,
                    // the activities above it, including this one, are finished and it comes back
                    // to the top rather than being stacked again.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else{
                    AlertDailogUtility.alertDialogShow(ScoreActivity.this, "please connect internet");
                }
            }
        });

    }

    // checks every second whether the interstitial is ready; after ten ticks the screen is shown without it
    private void startTimer() {
        // Shown with cancelable false, so the wait ends only through the tick code or onDestroy.
        dialog = ProgressDialog.show(ScoreActivity.this, null, "please wait...", false, false);
        timer = new Timer();
        tickCount = 0;
        handler = new Handler();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Moves the check from the Timer thread onto the main thread, where the ad and the
                // views are used.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tickCount++;
                        // Ready: show the ad and stop polling; the content is built later from
                        // onAdClosed.
                        if (mInterstitialAd.isLoaded()) {

                            mInterstitialAd.show();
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
                            // The layout is set here because IntializingWidgets does not set it
                            // itself.
                            setContentView(R.layout.activity_score);
                            IntializingWidgets();
                        }

                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // Ends the ad wait, so that no tick reaches this screen once it is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
            dialog.dismiss();
        }
        // Drops a tick that was posted just before cancel, so it cannot build views for a
        // destroyed activity.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
