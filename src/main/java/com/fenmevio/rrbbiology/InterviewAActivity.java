/*
 * Shows the answer page for one question in a WebView. It picks a bundled HTML asset by the
 * zero-based index in the "id" extra. onCreate reads that index first and then either sets the
 * page up at once when offline or, when online, runs a timed interstitial wait. In that case
 * IntializingWidgets runs after the ad closes or after about ten seconds. IntializingWidgets
 * reparses iq.json and takes the entry at the index from qList, so the index must fall inside the
 * parsed list. startTimer, the ad callbacks and onDestroy share timer, handler, dialog and
 * tickCount.
 */
package com.fenmevio.rrbbiology;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the answer for one question as a bundled HTML page chosen by the zero-based index in the
 * "id" extra. As in the list screen, when online the page is set up only after the interstitial
 * closes or the wait times out, and offline at once.
 */
public class InterviewAActivity extends AppCompatActivity {
    WebView webViewHtml;
    /**
     * Zero-based position of the question, read once in onCreate and fixed for the activity's
     * life.
     */
    int questionIndex;
    ArrayList<Quetions> qList;
    Quetions question;
    TextView textview;
    RelativeLayout.LayoutParams layoutparams;
    ConnectionDetector detect_connection;
    private AdView mAdView1;
    InterstitialAd mInterstitialAd;
    ArrayList qlistOnly = new ArrayList();
    int tickCount = 0;
    ProgressDialog dialog;
    Timer timer;
    Handler handler;
    ImageButton nQuestion,pQuestion;
    /**
     * Return value of loadJSONIQ: the same list object as qList, or null when the asset cannot be
     * read.
     */
    ArrayList<Quetions> aList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_a);
        // Bundle.getInt returns 0 for an absent key, so a missing "id" shows the first page.
        questionIndex = getIntent().getExtras().getInt("id");
        ActionBar actionBar = getSupportActionBar();

        textview = new TextView(getApplicationContext());
        layoutparams = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        textview.setLayoutParams(layoutparams);
        textview.setText("Biology Telugu");
        textview.setTextColor(Color.WHITE);
        textview.setGravity(Gravity.CENTER);
        textview.setTextSize(20);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(textview);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0000FE")));
        detect_connection=new ConnectionDetector(InterviewAActivity.this);
        if(detect_connection.isConnectingToInternet()) {
            // startTimer runs before mInterstitialAd is assigned. This works because ticks run on
            // the main thread, so none can run until onCreate returns.
            startTimer();
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            AdRequest adRequest = new AdRequest.Builder().build();

            mInterstitialAd.loadAd(adRequest);

            // onAdClosed inflates the layout again and sets the page up. A failed load does
            // nothing here, so the timeout tick in startTimer sets up the page instead.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    setContentView(R.layout.activity_interview_a);
                    IntializingWidgets();

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }
            });
        } else {
            IntializingWidgets();
        }

    }


    /**
     * Must run after setContentView, since it finds views in the current layout. It starts the
     * banner load, reparses the questions and loads the page for questionIndex.
     */
    public void IntializingWidgets(){

        mAdView1 = findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        mAdView1.loadAd(adRequest1);
        aList = loadJSONIQ();
        // qList is assigned before the asset is read, so it is never null here. When the read
        // fails the list is empty, and get throws IndexOutOfBoundsException for any index at or
        // past the number of parsed entries.
        question = qList.get(questionIndex);
        webViewHtml=findViewById(R.id.webviewId);
        WebSettings webSettings = webViewHtml.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Index n loads (n+1).html: index 0 gives 1.html and index 14 gives 15.html. For index 15
        // or more no URL is loaded and the WebView stays blank.
        if (questionIndex==0){
            webViewHtml.loadUrl("file:///android_asset/1.html");
        }
        else if (questionIndex==1){
            webViewHtml.loadUrl("file:///android_asset/2.html");
        }
        else if (questionIndex==2){
            webViewHtml.loadUrl("file:///android_asset/3.html");
        }
        else if (questionIndex==3){
            webViewHtml.loadUrl("file:///android_asset/4.html");
        }
        else if (questionIndex==4){
            webViewHtml.loadUrl("file:///android_asset/5.html");
        }
        else if (questionIndex==5){
            webViewHtml.loadUrl("file:///android_asset/6.html");
        }
        else if (questionIndex==6){
            webViewHtml.loadUrl("file:///android_asset/7.html");
        }
        else if (questionIndex==7){
            webViewHtml.loadUrl("file:///android_asset/8.html");
        }
        else if (questionIndex==8){
            webViewHtml.loadUrl("file:///android_asset/9.html");
        }
        else if (questionIndex==9){
            webViewHtml.loadUrl("file:///android_asset/10.html");
        }
        else if (questionIndex==10){
            webViewHtml.loadUrl("file:///android_asset/11.html");
        }
        else if (questionIndex==11){
            webViewHtml.loadUrl("file:///android_asset/12.html");
        }
        else if (questionIndex==12){
            webViewHtml.loadUrl("file:///android_asset/13.html");
        }
        else if (questionIndex==13){
            webViewHtml.loadUrl("file:///android_asset/14.html");
        }
        else if (questionIndex==14){
            webViewHtml.loadUrl("file:///android_asset/15.html");
        }
    }
    /**
     * Parses iq.json the same way as the question list screen, which builds its rows from the same
     * asset in the same order, so a row index sent from there selects the matching entry here.
     * Unlike that screen, it adds nothing to qlistOnly. It returns null on a read failure, or only
     * the entries parsed before a JSON error.
     */
    public ArrayList<Quetions> loadJSONIQ() {
        String json = null;
        qList=new ArrayList<>();
        try {
            InputStream is = getAssets().open("iq.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        try {

            JSONObject m_jObj = new JSONObject(json);


            JSONArray m_jArry = m_jObj.getJSONArray("iq");
            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                Quetions questions=new Quetions();
                // The value is discarded, but a missing "id" still throws and stops parsing at
                // that entry.
                jo_inside.getString("id");
                questions.setQuestion(jo_inside.getString("q"));

                questions.setAnswer(jo_inside.getString("answer"));
                qList.add(questions);

            }

        } catch (JSONException e) {

            e.printStackTrace();
        }


        return qList;
    }
    /**
     * Shows a non-cancelable progress dialog and ticks every 1000 ms with no initial delay. Each
     * tick is posted to handler so it runs on the main thread.
     */
    private void startTimer() {
        dialog=ProgressDialog.show(this, null, "please wait...", false, false);
        timer = new Timer();
        tickCount = 0;
        handler = new Handler();
        timer.schedule(new TimerTask() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        tickCount++;
                        // A loaded ad is shown and the wait ends; the page is set up later in
                        // onAdClosed.
                        if(mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            if (timer != null){
                                timer.cancel();
                                timer = null;
                                dialog.dismiss();
                            }
                        }
                        else if (tickCount > 10){
                            if (timer != null) timer.cancel();
                            timer = null;
                            dialog.dismiss();
                            // Inflates the layout again before setup, matching onAdClosed.
                            setContentView(R.layout.activity_interview_a);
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
            // Only a wait that is still running leaves the dialog showing, because each path that
            // clears timer also dismisses it.
            dialog.dismiss();
        }
        // Removes every pending posted tick, including one queued just before cancel.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
