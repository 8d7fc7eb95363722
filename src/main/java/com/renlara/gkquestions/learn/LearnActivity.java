/*
 * Runs a study screen with three stacked views: a topic list, the question list for the chosen
 * topic, and a single-question view with radio options. Tapping a topic loads its questions
 * asynchronously and hands them back through onQuestionListLoaded. Tapping a question, or pressing
 * Next or Prev, goes through onQuestionLoaded, which fills the question view. cur_que_no is shared
 * by the Submit check and by navigation and indexes questionArrayList, so a topic must be loaded
 * before any question is shown. Back steps out one level at a time, and an interstitial ad may
 * appear during navigation.
 */
package com.renlara.gkquestions.learn;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.renlara.gkquestions.R;

import java.util.ArrayList;

public class LearnActivity extends AppCompatActivity implements LearnLoadCallbackQuestionList {

    /**
     * Static, so the count of questions shown is shared by every instance of this activity within
     * the process and is never reset here.
     */
    public static int counter;
    /**
     * Counts Next and Prev presses; it only decides when to try showing an interstitial.
     */
    int navigationCount = 0;
    public LearnQuestionAdapter questionAdapter;
    LinearLayout pre_que, next_que, sub_que, explan_layout;
    RadioButton opt_1, opt_2, opt_3, opt_4, opt_5;

    RadioGroup radioGroup;
    ArrayList<LearnQuestion> questionArrayList;
    /**
     * cur_que_no is the index into questionArrayList of the question on screen; coin is read from
     * preferences at startup.
     */
    int cur_que_no = 0, coin = 0;
    TextView quest_name, header, explanation;

    boolean isRight = false;
    TopicAdapter topicAdapter;
    ArrayList<Topic> topicArrayList;
    RecyclerView question_recycler_view, topic_recycler_view;
    RelativeLayout question_layout, question_view, topic_view, waitLayout;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String topic_name;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        topicArrayList = new ArrayList<Topic>();
        topic_view = findViewById(R.id.topic_view);
        question_view = findViewById(R.id.question_view);
        topic_recycler_view = findViewById(R.id.topic_recycler_view);
        // Each RecyclerView needs its own layout manager, so a second one is created below for the
        // question list.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(LearnActivity.this, LinearLayoutManager.VERTICAL, false);
        topic_recycler_view.setLayoutManager(mLayoutManager);
        question_recycler_view = findViewById(R.id.question_recycler_view);

        mLayoutManager = new LinearLayoutManager(LearnActivity.this, LinearLayoutManager.VERTICAL, false);
        question_recycler_view.setLayoutManager(mLayoutManager);
        // The question adapter starts with an empty list and receives the real one in
        // onQuestionListLoaded.
        ArrayList<LearnQuestion> quest_list = new ArrayList<LearnQuestion>();

        sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        questionAdapter = new LearnQuestionAdapter(LearnActivity.this, quest_list, this);
        question_recycler_view.setAdapter(questionAdapter);
        // Topic names come from a string-array resource; the topic adapter starts loading a
        // topic's questions when its card is tapped and reports back through this activity as the
        // callback.
        String[] topic_list = getResources().getStringArray(R.array.topiclist);
        topicAdapter = new TopicAdapter(LearnActivity.this, topic_list, this);
        topic_recycler_view.setAdapter(topicAdapter);

        question_layout = findViewById(R.id.question_layout);
        quest_name = findViewById(R.id.question_name);
        opt_1 = findViewById(R.id.option_1);
        opt_2 = findViewById(R.id.option_2);
        opt_3 = findViewById(R.id.option_3);
        opt_4 = findViewById(R.id.option_4);
        opt_5 = findViewById(R.id.option_5);

        header = findViewById(R.id.header);

        next_que = findViewById(R.id.next);
        next_que.setOnClickListener(clickListener);
        pre_que = findViewById(R.id.prev);
        pre_que.setOnClickListener(clickListener);
        sub_que = findViewById(R.id.ok);
        sub_que.setOnClickListener(clickListener);
        radioGroup = findViewById(R.id.options);
        explan_layout = findViewById(R.id.explan_layout);
        explanation = findViewById(R.id.explanation);

        editor = sharedPreferences.edit();
        // Reads the stored coin balance from the package-named preferences file, giving 0 when
        // none has been saved.
        coin = sharedPreferences.getInt("coin", 0);
        waitLayout = findViewById(R.id.wait_layout);
        // Starts loading an ad early so one may be ready by the fifth navigation press.
        requestInterstitialAd();

    }


    /**
     * Stores the list and topic name on the calling thread and hands them to the adapter; the
     * header text, adapter refresh and the switch from the topic list to the question list are
     * posted to the UI thread.
     */
    @Override
    public void onQuestionListLoaded(ArrayList<LearnQuestion> list, String topic_name) {
        questionArrayList = list;
        this.topic_name = topic_name;
        questionAdapter.setQuestionArrayList(list);
        questionAdapter.setTopicName(topic_name);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                header.setText(topic_name);
                questionAdapter.notifyDataSetChanged();
                topic_view.setVisibility(View.GONE);
                question_view.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * The listener requests a new ad whenever one is closed, so another is loading for the next
     * fifth navigation press.
     */
    public void requestInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.fullscreen_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });


        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * id becomes cur_que_no, so Submit and Next/Prev act on this question. The check, explanation
     * and option colors left from the previous answer are cleared first, and option 5 is hidden
     * when the question has no fifth option.
     */
    @Override
    public void onQuestionLoaded(final LearnQuestion question, int id) {
        counter++;
        cur_que_no = id;
        radioGroup.clearCheck();
        explan_layout.setVisibility(View.GONE);
        quest_name.setText(question.question_value);
        opt_1.setBackgroundColor(Color.TRANSPARENT);
        opt_2.setBackgroundColor(Color.TRANSPARENT);
        opt_3.setBackgroundColor(Color.TRANSPARENT);
        opt_4.setBackgroundColor(Color.TRANSPARENT);
        opt_5.setBackgroundColor(Color.TRANSPARENT);


        opt_1.setText(question.option_1);
        opt_2.setText(question.option_2);
        opt_3.setText(question.option_3);
        opt_4.setText(question.option_4);
        opt_5.setText(question.option_5);
        if (question.option_5 == null) {
            opt_5.setVisibility(View.GONE);
        } else {
            opt_5.setVisibility(View.VISIBLE);
        }
        // Only the visibility changes are posted to the UI thread; both list views are hidden so
        // that only the single-question layout shows.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                topic_view.setVisibility(View.GONE);
                question_view.setVisibility(View.GONE);
                question_layout.setVisibility(View.VISIBLE);
                Log.d("LearnActivty", "Yes" + question.question_value);
            }
        });

    }

    /**
     * Back walks up one level: from a question to the refreshed question list, then from the
     * question list to the topics, and it leaves the activity only from the topic view.
     */
    @Override
    public void onBackPressed() {
        if (question_layout.isShown()) {
            question_layout.setVisibility(View.GONE);
            question_view.setVisibility(View.VISIBLE);
            questionAdapter.notifyDataSetChanged();
        } else if (question_view.isShown()) {
            topic_view.setVisibility(View.VISIBLE);
            question_view.setVisibility(View.GONE);
            header.setText("Dashboard");
        } else super.onBackPressed();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // On a match the checked button gets the right color. Otherwise it gets the wrong
                // color and the first option whose text equals the answer gets the right color.
                // The explanation is shown in both cases.
                case R.id.ok:
                    int selectedId = radioGroup.getCheckedRadioButtonId();
                    // -1 means no button is checked, so nothing is graded and a toast asks for a
                    // choice.
                    if (selectedId != -1) {
                        RadioButton selectedButton = findViewById(selectedId);
                        if (questionArrayList.get(cur_que_no).answer.equals(selectedButton.getText())) {
                            selectedButton.setBackgroundColor(getResources().getColor(R.color.right));
                        } else {
                            selectedButton.setBackgroundColor(getResources().getColor(R.color.wrong));
                            if (questionArrayList.get(cur_que_no).answer.equals(opt_1.getText())) {
                                opt_1.setBackgroundColor(getResources().getColor(R.color.right));
                            } else if (questionArrayList.get(cur_que_no).answer.equals(opt_2.getText())) {
                                opt_2.setBackgroundColor(getResources().getColor(R.color.right));
                            } else if (questionArrayList.get(cur_que_no).answer.equals(opt_3.getText())) {
                                opt_3.setBackgroundColor(getResources().getColor(R.color.right));
                            } else if (questionArrayList.get(cur_que_no).answer.equals(opt_4.getText())) {
                                opt_4.setBackgroundColor(getResources().getColor(R.color.right));
                            } else if (questionArrayList.get(cur_que_no).answer.equals(opt_5.getText())) {
                                opt_5.setBackgroundColor(getResources().getColor(R.color.right));
                            }
                            isRight = false;
                        }
                        explan_layout.setVisibility(View.VISIBLE);
                        explanation.setText(questionArrayList.get(cur_que_no).explanation);

                    } else {
                        Toast.makeText(LearnActivity.this, "Please select a Option", Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.next:
                    // 0 means forward; any other value, here -1, means backward.
                    nextLoadQuestion(0);
                    break;
                case R.id.prev:
                    nextLoadQuestion(-1);
                    break;
            }
        }
    };

    /**
     * Moves cur_que_no one step and shows that question, but stays put at either end. Forward
     * example with 10 questions at index 9: 9 < 10, so it becomes 10, which is past size - 1 = 9,
     * so it is set back to 9 and nothing is reloaded. Backward stops at index 0.
     */
    public void nextLoadQuestion(int direction) {
        // show an interstitial on every fifth navigation
        navigationCount++;
        // Presses number 5, 10, 15 and so on try the ad, but it shows only if it has finished
        // loading; otherwise that turn is skipped.
        if (navigationCount % 5 == 0) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
        if (direction == 0) {
            if (cur_que_no < questionAdapter.getItemCount()) {
                cur_que_no++;
                if (cur_que_no > questionArrayList.size() - 1) {
                    cur_que_no--;
                } else
                    onQuestionLoaded(questionArrayList.get(cur_que_no), cur_que_no);
            }
        } else {
            if (cur_que_no > 0) {
                cur_que_no--;

                onQuestionLoaded(questionArrayList.get(cur_que_no), cur_que_no);
            }
        }
    }

}
