/*
 * Lists the question titles from the bundled iq.json and opens InterviewAActivity with the tapped
 * row's index. onCreate styles the action bar and then either builds the list at once when offline
 * or, when online, starts a one-second polling wait while an interstitial loads. The list is built
 * after the ad closes or after about ten seconds. startTimer, the ad listener and onDestroy share
 * the wait state in timer, handler, dialog and tickCount.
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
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
 * Lists the questions from iq.json. Tapping a row opens InterviewAActivity with that row's index.
 * When online, the list is built only after the interstitial closes or the wait times out. Offline
 * it is built at once.
 */
public class InterviewQActivity extends AppCompatActivity {
    /**
     * Parsed question and answer entries; replaced by a new list on each loadJSONIQ call.
     */
    ArrayList<Quetions> qList;
    TextView qText, aText;
    ListView listQuestions;
    TextView textview;
    RelativeLayout.LayoutParams layoutparams;
    ConnectionDetector detect_connection;
    private AdView mAdView1;
    InterstitialAd mInterstitialAd;
    ProgressDialog dialog;
    Timer timer;
    Handler handler;
    /**
     * Ticks in the current wait; reset by startTimer, and the wait gives up once it passes 10.
     */
    int tickCount = 0;
    /**
     * Titles only, in asset order; it backs the adapter, so row positions match entry indexes in
     * iq.json.
     */
    ArrayList qlistOnly = new ArrayList();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_q);
        ActionBar actionBar = getSupportActionBar();


        textview = new TextView(getApplicationContext());
        layoutparams = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        textview.setLayoutParams(layoutparams);
        textview.setText("Biology Telugu");
        textview.setTextColor(Color.WHITE);
        textview.setGravity(Gravity.CENTER);
        textview.setTextSize(25);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(textview);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0000FE")));
        detect_connection=new ConnectionDetector(InterviewQActivity.this);
        if(detect_connection.isConnectingToInternet()) {
            // Called before mInterstitialAd is set. Ticks run on the main thread, so the first one
            // runs only after onCreate returns, when the ad object exists.
            startTimer();
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            AdRequest adRequest = new AdRequest.Builder().build();

            mInterstitialAd.loadAd(adRequest);

            // onAdClosed inflates the layout again and builds the list. A failed load does nothing
            // here, and the timeout in startTimer builds the list instead.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    setContentView(R.layout.activity_interview_q);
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
     * Must run after setContentView, because it looks up views in the current layout. loadJSONIQ
     * has to fill qlistOnly before the adapter is created on it.
     */
    public void IntializingWidgets(){
        mAdView1 = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        mAdView1.loadAd(adRequest);
        listQuestions = findViewById(R.id.listQ);
        // Only the side effect on qlistOnly is used; if the asset cannot be read, the list stays
        // empty.
        loadJSONIQ();


        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_expandable_list_item_1,
                android.R.id.text1, qlistOnly) {
            int mLastPosition = -1;

            // Forces 25dip text on every row, including recycled ones.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                TextView textView = view.findViewById(android.R.id.text1);

                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);

                return view;
            }
        };
        listQuestions.setAdapter(adapter);
        listQuestions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The connection is checked again on every tap; when offline the tap only shows a
                // prompt.
                if(detect_connection.isConnectingToInternet()) {
                    Intent i = new Intent(InterviewQActivity.this, InterviewAActivity.class);
                    // The zero-based row index is sent as an int under "id", which
                    // InterviewAActivity reads with getInt.
                    i.putExtra("id", position);
                    startActivity(i);
                }
                else {
                    AlertDailogUtility.alertDialogShow(InterviewQActivity.this, "please connect internet");
                }

            }
        });
    }
    /**
     * Reads iq.json into one buffer sized by available(), decodes it as UTF-8 and walks the "iq"
     * array. It returns null if the read fails, or the entries parsed before a JSON error.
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
                // The value is discarded, but a missing "id" still throws and ends parsing at that
                // entry.
                jo_inside.getString("id");
                questions.setQuestion(jo_inside.getString("q"));
                // The title is added before "answer" is read, so an entry missing "answer" appears
                // as a row but not in qList.
                qlistOnly.add(jo_inside.getString("q"));

                questions.setAnswer(jo_inside.getString("answer"));
                qList.add(questions);


            }

        } catch (JSONException e) {

            e.printStackTrace();
        }


        return qList;
    }
    /**
     * Shows a non-cancelable progress dialog and ticks every 1000 ms from the start. The Timer
     * thread posts each tick to the main-thread handler.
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
                        // A loaded ad is shown and the wait ends; onAdClosed later builds the
                        // list.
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
                            // Inflates the layout again before building, as onAdClosed does.
                            setContentView(R.layout.activity_interview_q);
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
            // Reached only while the wait is still running, because the paths that end it dismiss
            // the dialog themselves.
            dialog.dismiss();
        }
        // Drops every pending posted tick, including one queued just before cancel.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
