/*
 * Runs a ten-question multiple-choice quiz read from a JSON asset named by the "position" extra,
 * showing an interstitial ad first when the device is online. Online, onCreate starts a
 * once-a-second timer whose ticks are posted to the main thread, and the quiz layout is built
 * either after the ad closes or after the wait runs out. Offline, the layout is built at once.
 * IntializingWidgets loads the questions and shows the first; each press of the next button grades
 * the current choice through check(), which colours the options and updates the marks text, then
 * advances qn. The last question uses the submit button instead, which passes the marks text and
 * asset name to ScoreActivity.
 */
package com.fenmevio.rrbbiology;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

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
 * The quiz state lives in fields shared by the click listeners and check(): qn, answer and
 * rightInt must stay in step with the question on screen.
 */
public class TestActivity extends Activity {
    RadioGroup radioGroup;
    RadioButton radioButton1,radioButton2,radioButton3,radioButton4;
    TextView marksText;
    Button toGridButton;
    TextView question;
    ImageButton submit,nextQuestion;
    /**
     * Index of the question on screen, from 0 to 9; it only grows, one step per graded answer.
     */
    int qn=0;
    /**
     * Asset file name under test/, taken from the "position" extra and passed on unchanged to
     * ScoreActivity.
     */
    String filename;
    private AdView mAdView1,mAdView2;
    ArrayList<Quetions> q;
    /**
     * Letter of the correct option for the question on screen, as read from the asset's answer
     * field; check() compares the chosen button against a, b, c or d.
     */
    String answer;
    int rightInt=0,wrongInt=0;
    /**
     * Counts timer ticks during the ad wait; startTimer resets it to 0 before each wait.
     */
    int tickCount = 0;
    Timer timer;
    ProgressDialog dialog;
    Handler handler;
    InterstitialAd mInterstitialAd;
    ConnectionDetector detect_connection;
    ImageView writeWrong;

    /**
     * Hook method to start loading the InterstitialAd.
     **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the intent carries no extras, so every caller must put the "position" extra.
        filename=getIntent().getExtras().getString("position");
        detect_connection=new ConnectionDetector(this);
        // Offline, no ad or wait dialog is used and the quiz is built straight away.
        if(detect_connection.isConnectingToInternet()) {
            startTimer();
            mInterstitialAd = new InterstitialAd(TestActivity.this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // When online, the quiz layout is only set up once the interstitial is
                    // dismissed or the wait times out.
                    setContentView(R.layout.activity_test);
                    IntializingWidgets();
                }
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);

                }
            });

        }else{
            IntializingWidgets();
        }



    }
    /**
    * Method to start the Timer that shows the InterstitialAd once it is loaded.
    **/
    private void startTimer(){
        // The dialog is not cancelable, so the user cannot leave the wait by pressing back; the
        // tick that ends the wait dismisses it.
        dialog = ProgressDialog.show( this, null, "please wait...", false, false );
        timer=new Timer();
        tickCount =0;
        // Created on the main thread from onCreate, so runnables posted to it run there, which the
        // view and ad calls in each tick need; the TimerTask itself runs on the timer's background
        // thread.
        handler=new Handler();
        // Ticks start at once and repeat every 1000 ms. The first tick makes tickCount 1, so the
        // give-up branch first fires on the eleventh tick, about ten seconds in.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        tickCount++;
                        // Showing the ad hands control to onAdClosed, which builds the quiz when
                        // the user dismisses it.
                        if(mInterstitialAd.isLoaded()){
                            mInterstitialAd.show();
                            if(timer!=null) {
                                timer.cancel();
                                timer = null;
                                dialog.dismiss();
                            }
                        }
                        else if (tickCount >10) {
                            // The null check covers a tick already queued on the handler that runs
                            // after another tick has ended the wait.
                            if(timer!=null) {
                                timer.cancel();
                            }
                            timer=null;
                            dialog.dismiss();
                            setContentView(R.layout.activity_test);
                            IntializingWidgets();

                        }

                    }
                });
            }
        }, 0, 1000);//run first occurrence immediatly
    }
    /**
     * Method to initialise the widgets and load JSON.
     **/
    public void IntializingWidgets(){
        // Setting the layout here lets the offline path in onCreate call this method directly.
        setContentView(R.layout.activity_test);
        submit=findViewById(R.id.submit);
        question=findViewById(R.id.question);
        radioGroup=findViewById(R.id.radioGroup);
        radioButton1=findViewById(R.id.optiona);
        radioButton2=findViewById(R.id.optionb);
        radioButton3=findViewById(R.id.optionc);
        radioButton4=findViewById(R.id.optiond);
        marksText=findViewById(R.id.marksText);
        // The list must hold at least ten questions, since the screen reads index 0 here and
        // indexes up to 9 later.
        q = loadJSONFromAsset();
        question.setText(q.get(0).getQuestion().trim());
        radioButton1.setText(q.get(0).getOptiona().trim());
        radioButton2.setText(q.get(0).getOptionb().trim());
        radioButton3.setText(q.get(0).getOptionc().trim());
        radioButton4.setText(q.get(0).getOptiond().trim());
        answer=q.get(0).getAnswer().trim();
        // Marks start at zero out of a fixed ten, in the same format check() rewrites.
        marksText.setText("MARKS:0/10");
        marksText.setTextColor(Color.parseColor("#ffffff"));
        nextQuestion=findViewById(R.id.nextQuestion);
        nextQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press re-checks connectivity; offline, the press only shows an alert and
                // nothing is graded.
                if(detect_connection.isConnectingToInternet()){
                    // The current question is graded by check() before qn moves on, so its answer
                    // must still hold the old question's letter. With no option chosen, the question stays.
                    if(qn<9) {
                        check();
                        if(radioGroup.getCheckedRadioButtonId()==-1) return;
                        qn = qn + 1;
                        question.setText(q.get(qn).getQuestion().trim());
                        radioButton1.setText(q.get(qn).getOptiona().trim());
                        radioButton2.setText(q.get(qn).getOptionb().trim());
                        radioButton3.setText(q.get(qn).getOptionc().trim());
                        radioButton4.setText(q.get(qn).getOptiond().trim());
                        answer = q.get(qn).getAnswer().trim();
                        // The new question's options are unlocked, unchecked and reset to black
                        // after check() locked and coloured the old ones.
                        radioButton1.setClickable(true);
                        radioButton2.setClickable(true);
                        radioButton3.setClickable(true);
                        radioButton4.setClickable(true);
                        radioGroup.clearCheck();
                        radioButton1.setTextColor(Color.parseColor("#000000"));
                        radioButton2.setTextColor(Color.parseColor("#000000"));
                        radioButton3.setTextColor(Color.parseColor("#000000"));
                        radioButton4.setTextColor(Color.parseColor("#000000"));
                        marksText.setTextColor(Color.parseColor("#ffffff"));
                    // Reaching the tenth question (index 9) swaps the next button for submit, which
                    // grades it and, once an option is chosen, sends the marks text to ScoreActivity
                    // as "tscore".
                    if(qn==9){
                        // Example: the first press moves qn from 0 to 1, so the ninth press moves
                        // it from 8 to 9 and switches buttons here; question 10 is then graded
                        // only by submit.
                        nextQuestion.setVisibility(View.GONE);
                        submit.setVisibility(View.VISIBLE);
                        submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                check();
                                if(radioGroup.getCheckedRadioButtonId()==-1) return;
                                Intent i=new Intent(TestActivity.this,ScoreActivity.class);
                                // The text as shown, for example "MARKS:7/10", is sent rather than
                                // the rightInt count.
                                i.putExtra("tscore",marksText.getText());
                                i.putExtra("position",filename);
                                startActivity(i);
                                overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
                                // Finishing removes the quiz from the back stack, so going back
                                // from the score screen does not return here.
                                finish();
                            }
                        });
                    }
                }
            }else{
                AlertDailogUtility.alertDialogShow(TestActivity.this,"please connect internet");
            }

        }
        });
        // The banner ad loads on both the online and the offline paths.
        mAdView1 = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest);


    }
    /**
     * Method to read JSON Object and set to Quetions list.
     **/
    public ArrayList<Quetions> loadJSONFromAsset() {
        ArrayList<Quetions> qList=new ArrayList<Quetions>();
        String json = null;
        try {
            // Reads the whole asset into memory as UTF-8 text; on a read error the method returns
            // null instead of a list.
            InputStream is = getAssets().open("test/"+filename);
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
            JSONObject obj = new JSONObject(json);
            // Questions sit in the "testone" array, each object needing string fields id, q, a, b,
            // c, d and answer.
            JSONArray m_jArry = obj.getJSONArray("testone");
            for(int i=0;i<m_jArry.length();i++){
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                Quetions questions=new Quetions();
                // A missing id throws like any other missing field, so it is still required though
                // its value is not kept.
                jo_inside.getString("id");
                questions.setQuestion(jo_inside.getString("q"));
                questions.setOptiona(jo_inside.getString("a"));
                questions.setOptionb(jo_inside.getString("b"));
                questions.setOptionc(jo_inside.getString("c"));
                questions.setOptiond(jo_inside.getString("d"));
                questions.setAnswer(jo_inside.getString("answer"));
                qList.add(questions);
            }
        } catch (JSONException e) {
            // On bad JSON the questions read before the error are returned, possibly none.
            e.printStackTrace();
        }
        return qList;
    }
    /**
     * Method to check whether the selected option is right or wrong.
     **/
    public void check(){
        int selectedId = radioGroup.getCheckedRadioButtonId();
        // Options are locked before grading so the choice cannot change once it is coloured; the
        // no-selection branch unlocks them again.
        radioButton1.setClickable(false);
        radioButton2.setClickable(false);
        radioButton3.setClickable(false);
        radioButton4.setClickable(false);
        // A selection counts as right only when the button's letter matches answer; every other
        // case falls to the final else.
        if(selectedId==radioButton1.getId() && answer.equals("a")){
            // Green marks the correct option. rightInt counts correct answers, and the marks text
            // is rebuilt from it out of a fixed total of 10.
            radioButton1.setTextColor(Color.parseColor("#008000"));
            rightInt=rightInt+1;
            marksText.setText("MARKS:"+rightInt+"/10");
        }else if(selectedId==radioButton2.getId() && answer.equals("b")){
            radioButton2.setTextColor(Color.parseColor("#008000"));
            rightInt=rightInt+1;
            marksText.setText("MARKS:"+rightInt+"/10");
        }else if(selectedId==radioButton3.getId() && answer.equals("c")){
            radioButton3.setTextColor(Color.parseColor("#008000"));
            rightInt=rightInt+1;
            marksText.setText("MARKS:"+rightInt+"/10");
        }else if(selectedId==radioButton4.getId() && answer.equals("d")){
            radioButton4.setTextColor(Color.parseColor("#008000"));
            rightInt=rightInt+1;
            marksText.setText("MARKS:"+rightInt+"/10");
        }else{
            // Example: with answer "c" and the second button chosen, no branch above matches, the
            // second option turns red, the third turns green, and the marks text stays unchanged.
            wrongInt=wrongInt+1;
            if(selectedId==radioButton1.getId()){
                radioButton1.setTextColor(Color.parseColor("#ff0000"));
                // Keeps the chosen button checked, so the caller's later selection test sees it
                // and moves on.
                radioButton1.setChecked(true);
            if(answer.equals("b")){
                radioButton2.setTextColor(Color.parseColor("#008000"));
            }else if(answer.equals("c")){
                radioButton3.setTextColor(Color.parseColor("#008000"));
            }else if(answer.equals("d")){
                radioButton4.setTextColor(Color.parseColor("#008000"));
            }
        }else if(selectedId==radioButton2.getId()){
            radioButton2.setTextColor(Color.parseColor("#ff0000"));
            radioButton2.setChecked(true);
            if(answer.equals("a")){
                radioButton1.setTextColor(Color.parseColor("#008000"));
            }else if(answer.equals("c")){
                radioButton3.setTextColor(Color.parseColor("#008000"));
            }else if(answer.equals("d")){
                radioButton4.setTextColor(Color.parseColor("#008000"));
            }

        }else if(selectedId==radioButton3.getId()){
            radioButton3.setTextColor(Color.parseColor("#ff0000"));
            radioButton3.setChecked(true);
            if(answer.equals("b")){
                radioButton2.setTextColor(Color.parseColor("#008000"));
            }else if(answer.equals("a")){
                radioButton1.setTextColor(Color.parseColor("#008000"));

            }else if(answer.equals("d")){
           radioButton4.setTextColor(Color.parseColor("#008000"));
        }

        }else if(selectedId==radioButton4.getId()){
            radioButton4.setTextColor(Color.parseColor("#ff0000"));
            radioButton4.setChecked(true);
            if(answer.equals("b")){
                radioButton2.setTextColor(Color.parseColor("#008000"));
            }else if(answer.equals("c")){
                radioButton3.setTextColor(Color.parseColor("#008000"));
            }else if(answer.equals("a")){
                radioButton1.setTextColor(Color.parseColor("#008000"));
            }

        }else{
            // Reached when nothing is selected: options are unlocked and the group cleared, so the
            // caller sees -1 and stays on the question.
            radioButton1.setClickable(true);
            radioButton2.setClickable(true);
            radioButton3.setClickable(true);
            radioButton4.setClickable(true);
                radioGroup.clearCheck();
                Toast.makeText(getApplicationContext(),"select atleast one option",Toast.LENGTH_SHORT).show();
        }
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
        // Drops tick runnables already posted but not yet run, which cancelling the timer alone
        // would leave queued.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
