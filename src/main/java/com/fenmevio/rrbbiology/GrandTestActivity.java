/*
 * Builds a tappable list of grand test titles from the bundled test.json and starts TestActivity
 * with the file name for the tapped row. onCreate styles the action bar and then takes one of two
 * paths. Offline, it builds the list at once. Online, it starts a one-second polling wait and
 * loads an interstitial, and the list is built after the ad closes or after about ten seconds
 * without a loaded ad. startTimer, the ad listener and onDestroy share the wait state in timer,
 * handler, dialog and tickCount.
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
 * Lists the grand tests named in the asset test.json. Tapping a row opens TestActivity with that
 * test's file name. When online at creation, the list is built only after the interstitial closes
 * or the wait times out. Offline it is built at once.
 */
public class GrandTestActivity extends AppCompatActivity {
    /**
     * Parsed entries holding question and answer; loadJSONIQ replaces it with a new list on every
     * call.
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
    /**
     * Non-null only while the ad wait runs; every path that ends the wait sets it to null, and the
     * ticks and onDestroy test for that.
     */
    Timer timer;
    Handler handler;
    /**
     * Ticks in the current wait; startTimer resets it to 0, and the wait gives up once it passes
     * 10.
     */
    int tickCount = 0;
    /**
     * Holds only the "q" strings and backs the list adapter; it is created once with the activity,
     * and loadJSONIQ appends to it.
     */
    ArrayList qlistOnly = new ArrayList();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_q);
        ActionBar actionBar = getSupportActionBar();


        // setDisplayOptions with only DISPLAY_SHOW_CUSTOM replaces all display options, so the
        // standard title is hidden and this centred view is shown in its place.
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
        detect_connection=new ConnectionDetector(GrandTestActivity.this);
        if(detect_connection.isConnectingToInternet()) {
            // startTimer runs before mInterstitialAd is assigned. This works because each tick is
            // posted to the main thread, so the first one cannot run until onCreate has returned.
            startTimer();
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            AdRequest adRequest = new AdRequest.Builder().build();

            mInterstitialAd.loadAd(adRequest);

            // onAdClosed sets the layout again so that IntializingWidgets binds freshly inflated
            // views. A failed load does nothing here, so the timeout branch in startTimer is what
            // then builds the list.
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
            // No wait and no interstitial here, so mInterstitialAd stays null and startTimer never
            // runs.
            IntializingWidgets();
        }
    }

    /**
     * Looks views up in the current layout, so it must run after setContentView. It starts the
     * banner load, fills qlistOnly through loadJSONIQ, then attaches the adapter and the tap
     * handler.
     */
    public void IntializingWidgets(){
        mAdView1 = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        mAdView1.loadAd(adRequest);
        listQuestions = findViewById(R.id.listQ);
        // The returned list is ignored; only the strings appended to qlistOnly are used. If
        // test.json cannot be read, nothing is appended and the list shows no rows.
        loadJSONIQ();


        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_expandable_list_item_1,
                android.R.id.text1, qlistOnly) {
            int mLastPosition = -1;

            // Sets 25dip text on every row, recycled or new, so the stock layout's own size never
            // shows.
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
                // The connection is checked again at tap time; when offline the tap only shows a
                // prompt and opens nothing.
                if(detect_connection.isConnectingToInternet()) {
                    String filename=null;
                // i is one-based. Row 0 maps to test1.json and row 26 to test27.json; any later
                // row leaves filename null, and that null is what gets sent.
                int i = position + 1;

                Intent testIntent = new Intent(GrandTestActivity.this, TestActivity.class);
                if (i == 1) {
                    filename = "test1.json";
                } else if (i == 2) {
                    filename = "test2.json";
                } else if (i == 3) {
                    filename = "test3.json";
                } else if (i == 4) {
                    filename = "test4.json";
                } else if (i == 5) {
                    filename = "test5.json";
                } else if (i == 6) {
                    filename = "test6.json";
                } else if (i == 7) {
                    filename = "test7.json";
                } else if (i == 8) {
                    filename = "test8.json";
                } else if (i == 9) {
                    filename = "test9.json";
                } else if (i == 10) {
                    filename = "test10.json";
                } else if (i == 11) {
                    filename = "test11.json";
                } else if (i == 12) {
                    filename = "test12.json";
                } else if (i == 13) {
                    filename = "test13.json";
                } else if (i == 14) {
                    filename = "test14.json";
                } else if (i == 15) {
                    filename = "test15.json";
                } else if (i == 16) {
                    filename = "test16.json";
                } else if (i == 17) {
                    filename = "test17.json";
                } else if (i == 18) {
                    filename = "test18.json";
                } else if (i == 19) {
                    filename = "test19.json";
                } else if (i == 20) {
                    filename = "test20.json";
                } else if (i == 21) {
                    filename = "test21.json";
                } else if (i == 22) {
                    filename = "test22.json";
                } else if (i == 23) {
                    filename = "test23.json";
                } else if (i == 24) {
                    filename = "test24.json";
                } else if (i == 25) {
                    filename = "test25.json";
                } else if (i == 26) {
                    filename = "test26.json";
                } else if (i == 27) {
                    filename = "test27.json";
                }
                // The "position" extra carries the file name string, not the row index.
                testIntent.putExtra("position", filename);
                startActivity(testIntent);
            }
            else{
                    AlertDailogUtility.alertDialogShow(GrandTestActivity.this,"please connect internet");
                }
            }
        });
    }

    /**
     * Reads the whole asset, decodes it as UTF-8 and expects an object with an array "iq" whose
     * items have "id", "q" and "answer". It returns null when the read fails. On a JSON error it
     * returns whatever entries were added before the failing one.
     */
    public ArrayList<Quetions> loadJSONIQ() {
        String json = null;
        qList=new ArrayList<>();
        try {
            InputStream is = getAssets().open("test.json");
            // The buffer is sized from available() and filled by a single read, so the result
            // depends on that call reporting the whole asset length.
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
                // The value is discarded, but getString still throws when "id" is missing, which
                // ends the loop at that entry.
                jo_inside.getString("id");
                questions.setQuestion(jo_inside.getString("q"));
                // The title is stored before "answer" is read, so an entry missing "answer" still
                // shows as a row but is absent from qList.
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
     * Shows a non-cancelable progress dialog and ticks every 1000 ms starting at once. The Timer
     * thread only posts to handler, which was created on the main thread, so the ad and view calls
     * run there.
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
                        // Once the ad is loaded it is shown and the wait stops; the list is then
                        // built by onAdClosed.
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
                            // Sets the layout again before building, as onAdClosed does, so both
                            // paths start from the same fresh layout.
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
            // The dialog is dismissed here only if the wait was still running, because each path
            // that ends the wait dismisses it when it clears timer.
            dialog.dismiss();
        }
        // Passing null removes every pending post, including a tick queued just before cancel.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
