/*
 * Runs a quiz screen. onCreate reads a category from the "TYPE" intent extra and starts
 * LoadQuestionListAysnc. That loader's callback, onQuestionListLoaded, shuffles the list and shows
 * a question through loadQuestion. Touching an option stores its text in userAnswer, and Submit
 * calls checkAnswer, which adds 5 points to the shared score object and writes it to the database
 * when the answer matches. Next advances through the list, and on every third press it shows an
 * interstitial ad if one is loaded. The score object and database references are read from static
 * fields on HomeActivity, so HomeActivity must set them before this screen starts.
 */
package com.renlara.gkquestions;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.renlara.gkquestions.question.LoadCallbackQuestionList;
import com.renlara.gkquestions.question.LoadQuestionListAysnc;
import com.renlara.gkquestions.question.Question;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Receives the loader's results through LoadCallbackQuestionList, so onQuestionListLoaded,
 * onQuestionLoaded and onQuestionError are its entry points for data.
 */
public class QuestionActivity extends AppCompatActivity implements LoadCallbackQuestionList {

    TextView questionText;
    TextView option_1;
    TextView option_2;
    TextView option_3;
    TextView option_4;
    Question currentQuestion;
    /**
     * Assigned in onQuestionListLoaded; loadQuestion indexes into it using counter.
     */
    ArrayList<Question> questionArrayList;
    DatabaseReference profileRef;
    DatabaseReference scoreRef;
    ScoreClass scoreClass;
    RelativeLayout question_layout;
    RelativeLayout result_layout;
    ImageView right;
    ImageView wrong;
    TextView answer_text;
    RelativeLayout wait_layout;

    /**
     * Holds the text of the last touched option, compared by equals against the question's answer
     * in checkAnswer.
     */
    String userAnswer = "";
    String type;
    ImageButton next;
    ImageButton exit;
    /**
     * Index of the next question to show in questionArrayList; it is reset to 0 whenever a new
     * list arrives.
     */
    int counter = 0;
    ProgressDialog dialog;
    private InterstitialAd mInterstitialAd;

    /**
     * Counts Next presses and is used only to pace interstitial ads.
     */
    int count =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_question);

        // Shared objects taken from HomeActivity's static fields; checkAnswer updates scoreClass
        // and writes it through scoreRef.
        scoreClass = HomeActivity.scoreClass;
        question_layout = findViewById(R.id.question_layout);
        result_layout = findViewById(R.id.result_layout);

        profileRef =HomeActivity.profileRef;
        scoreRef = HomeActivity.scoreRef;
        option_1 = findViewById(R.id.option_1);
        option_2 = findViewById(R.id.option_2);
        option_3 = findViewById(R.id.option_3);
        option_4 = findViewById(R.id.option_4);
        questionText = findViewById(R.id.question_type);
        option_4.setOnTouchListener(touchListener);
        option_3.setOnTouchListener(touchListener);
        option_2.setOnTouchListener(touchListener);
        option_1.setOnTouchListener(touchListener);

        next = findViewById(R.id.next);
        next.setOnClickListener(clickListener);
        exit = findViewById(R.id.exit);
        exit.setOnClickListener(clickListener);

        //Recieving the intent
        Intent intent = getIntent();
        type = intent.getStringExtra("TYPE");


        // Requests the list named "question_list" for this category, with this activity as both
        // context and callback; the results come back in onQuestionListLoaded or onQuestionError.
        new LoadQuestionListAysnc(this,"question_list",this,type).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        right = findViewById(R.id.right);
        wrong = findViewById(R.id.wrong);
        wait_layout = findViewById(R.id.wait_layout);
        // Stays visible until a question's text has been filled in, at which point loadQuestion or
        // onQuestionLoaded hides it.
        wait_layout.setVisibility(View.VISIBLE);
        findViewById(R.id.submit).setOnClickListener(clickListener);
        answer_text = findViewById(R.id.answer_text);

        //Requesting interstitial ad
        requestInterstitialAd();
        count=0;
        //dialog
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setTitle("Loading");
        dialog.setMessage("Loading. Please wait...");
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);

    }
    /**
     * Creates the interstitial and loads a first ad, so isLoaded can already be true by the third
     * Next press.
     */
    public void requestInterstitialAd(){
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.fullscreen_id));
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Loads a fresh ad after each one closes, so a later third Next press has another
                // ad ready to show.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
           // Only ACTION_DOWN selects an option; returning true for every event consumes the rest
           // of the gesture on these views.
           if(event.getAction() ==  MotionEvent.ACTION_DOWN){
               switch (v.getId()){
                   case R.id.option_1:
                       userAnswer = (String) ((TextView)v).getText();
                       // Resets all four backgrounds before highlighting the touched one, so only
                       // one option ever shows the select color.
                       changeOptionBackgroundColor();
                       option_1.setBackgroundColor(getResources().getColor(R.color.selectColor));
                       break;
                   case R.id.option_2:
                       userAnswer = (String) ((TextView)v).getText();
                       changeOptionBackgroundColor();
                       option_2.setBackgroundColor(getResources().getColor(R.color.selectColor));
                       break;
                   case R.id.option_3:
                       userAnswer = (String) ((TextView)v).getText();
                       changeOptionBackgroundColor();
                       option_3.setBackgroundColor(getResources().getColor(R.color.selectColor));

                       break;
                   case R.id.option_4:
                       userAnswer = (String) ((TextView)v).getText();
                       changeOptionBackgroundColor();
                       option_4.setBackgroundColor(getResources().getColor(R.color.selectColor));
                       break;
               }
           }

            return true;
        }
    };
    /**
     * Paints all four options with the normal color; it is used both when a selection changes and
     * before a new question is shown.
     */
    public void changeOptionBackgroundColor(){
        option_1.setBackgroundColor(getResources().getColor(R.color.opt_color));
        option_2.setBackgroundColor(getResources().getColor(R.color.opt_color));
        option_3.setBackgroundColor(getResources().getColor(R.color.opt_color));
        option_4.setBackgroundColor(getResources().getColor(R.color.opt_color));
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()){
                case R.id.exit:
                    onBackPressed();
                    break;
                case R.id.submit:
                    checkAnswer();
                    break;
                case R.id.next:
                    // Counts this press before the ad check, so the ad shows on presses 3, 6, 9
                    // and so on.
                    count+=1;
                    result_layout.setVisibility(View.GONE);
                    question_layout.setVisibility(View.VISIBLE);
                    // Shows the wait layout again; it stays up if loadQuestion has to fetch a new
                    // list rather than display a question.
                    wait_layout.setVisibility(View.VISIBLE);

                    loadQuestion();

                    // Both conditions must hold: on a third press with no ad loaded yet, nothing
                    // is shown and the count keeps rising.
                    if(count%3 == 0 && mInterstitialAd.isLoaded()){
                        mInterstitialAd.show();
                    }

                    break;
            }


        }
    };
    public void checkAnswer(){
        // The dialog is shown before branching; the wrong-answer branch cancels it at once, and
        // the right-answer branch waits for the database write.
        dialog.show();
        result_layout.setVisibility(View.VISIBLE);
        question_layout.setVisibility(View.GONE);
        // The correct answer is displayed whether or not the user matched it.
        answer_text.setText(currentQuestion.answer);
        if(userAnswer.equals(currentQuestion.answer)){
            right.setVisibility(View.VISIBLE);
            wrong.setVisibility(View.GONE);
            // Each correct answer adds 5 points, so a score of 20 becomes 25 before the object is
            // written.
            int score = scoreClass.getScore();
            score = score + 5;
            scoreClass.setScore(score);

             // Writes the whole ScoreClass to scoreRef and closes the dialog on either success or
             // failure, so it never stays open after the write finishes.
             scoreRef.setValue(scoreClass).addOnSuccessListener(new OnSuccessListener<Void>() {
                 @Override
                 public void onSuccess(Void aVoid) {
                     Log.d("RewardTag"," Success ");
                     dialog.cancel();
                 }
             }).addOnFailureListener(new OnFailureListener() {
                 @Override
                 public void onFailure(@NonNull Exception e) {
                     Log.d("RewardTag"," Failed ");
                     dialog.cancel();
                 }
             });

        }else{
            dialog.cancel();
            right.setVisibility(View.GONE);
            wrong.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onQuestionListLoaded(ArrayList<Question> questionArrayList, String listName) {
        // Seeding with System.nanoTime gives a different order each time a list is loaded.
        Collections.shuffle(questionArrayList, new Random(System.nanoTime()));
        this.questionArrayList = questionArrayList;
        // Start again at the beginning of the freshly loaded list
        counter = 0;
        question_layout.setVisibility(View.VISIBLE);
        loadQuestion();
    }

    @Override
    public void onQuestionLoaded(Question currentQuestion) {
        question_layout.setVisibility(View.VISIBLE);
        this.currentQuestion=currentQuestion;
        this.questionText.setText(currentQuestion.question_value);
        this.option_1.setText(this.currentQuestion.option_1);
        this.option_2.setText(this.currentQuestion.option_2);
        this.option_3.setText(this.currentQuestion.option_3);
        this.option_4.setText(this.currentQuestion.option_4);
        wait_layout.setVisibility(View.GONE);
    }
    /**
     * Shows questionArrayList[counter] and advances counter; it is called from
     * onQuestionListLoaded and from the Next click.
     */
    public void loadQuestion(){
        changeOptionBackgroundColor();
        // runOnUiThread runs the block straight away when already on the UI thread, and otherwise
        // posts it there, so the view updates run on the UI thread either way.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Compares against size - 1: with 10 questions, indices 0 to 8 are shown, and when
                // counter reaches 9 a new list is requested instead.
                if (counter < (questionArrayList.size() - 1)) {
                    currentQuestion = questionArrayList.get(counter);
                    questionText.setText(currentQuestion.question_value);
                    option_1.setText(currentQuestion.option_1);
                    option_2.setText(currentQuestion.option_2);
                    option_3.setText(currentQuestion.option_3);
                    option_4.setText(currentQuestion.option_4);
                    wait_layout.setVisibility(View.GONE);
                    // Incremented only after a question is shown, so the reload branch leaves
                    // counter for onQuestionListLoaded to reset.
                    counter++;
                } else {
                    // Load another list the list is about to get Complete
                    new LoadQuestionListAysnc(QuestionActivity.this,"question_list",QuestionActivity.this,type).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });
    }

    @Override
    public void onQuestionError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(QuestionActivity.this,"No Question Available",Toast.LENGTH_LONG).show();
                onBackPressed();
            }
        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
