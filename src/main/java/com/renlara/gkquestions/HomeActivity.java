/*
 * Home menu that ties the signed-in user to their profile and score records in Firebase Realtime
 * Database and opens the quiz, learning, game and reward screens. onCreate takes the user id that
 * ActivityLogin left behind and finishes at once when that id or a network connection is missing.
 * Otherwise it attaches listeners under GKQuestion/Profile/<id> and GKQuestion/Score/<id> and
 * shows a spinner. The first score read calls onDone, which writes default records when none were
 * read, detaches both listeners and shows the score. Back goes through an interstitial ad and then
 * an exit prompt.
 */
package com.renlara.gkquestions;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.renlara.gkquestions.learn.LearnActivity;

public class HomeActivity extends AppCompatActivity implements CustomDatabaseListener{

    LinearLayout gk_option, math_quiz, game_option;
    final String TAG = "HomeActivity";
    /**
     * Set only by the exit dialog's Yes button, so the next onBackPressed closes the screen
     * instead of prompting again.
     */
    boolean isBackPressed = false;
    public static final String GkIndia = "gkIndia";
    public static final String GkWorld = "gkWorld";
    public static final String MATH = "math";
    static ProfileClass profileClass;
    static ScoreClass scoreClass;
    TextView scoreText;
    FirebaseDatabase database;
    /**
     * Static references to this user's two records, assigned in onCreate once the network and
     * user-id check passes.
     */
    static DatabaseReference profileRef, scoreRef;
    String userId;
    ProgressDialog dialog;
    InterstitialAd mInterstitialAd;
    /**
     * Kept so onDone and onDestroy can detach the exact listener objects; they stay null when
     * onCreate finishes early.
     */
    ValueEventListener profileListener = null;
    ValueEventListener scoreListener = null;
    RelativeLayout waitLayout;
    String version;
    public UtilClass utilClass;
    AdView adview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);

        // userId stays null when ActivityLogin left no id, and the check below then finishes this
        // screen.
        if (ActivityLogin.userUid != null) {
            userId = ActivityLogin.userUid;
        } else {
            Toast.makeText(this, "Please try Again", Toast.LENGTH_LONG).show();
        }

        gk_option = findViewById(R.id.gk_option);
        gk_option.setOnClickListener(clickListener);

        math_quiz = findViewById(R.id.math_quiz);
        math_quiz.setOnClickListener(clickListener);

        game_option = findViewById(R.id.game_option);
        game_option.setOnClickListener(clickListener);

        findViewById(R.id.gk_learn).setOnClickListener(clickListener);



        waitLayout=findViewById(R.id.wait_layout_home);

        utilClass = new UtilClass(this);
        scoreText = findViewById(R.id.score_text);

        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setTitle("Loading");
        dialog.setMessage("Loading. Please wait...");
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);


        if (utilClass.isNetworkConnected() && userId != null) {
            database = FirebaseDatabase.getInstance();
            profileRef = database.getReference("GKQuestion").child("Profile").child(userId);
            scoreRef = database.getReference("GKQuestion").child("Score").child(userId);


        } else {
            Toast.makeText(this, "Please try Again", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        try {
            version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        requestInterstitialAd();

        if (profileRef != null) {

            // The profile listener only stores each snapshot; a missing record arrives as null,
            // and onDone fills it in.
            profileListener=new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    profileClass = dataSnapshot.getValue(ProfileClass.class);

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            };
            profileRef.addValueEventListener(profileListener);

        } else {
            profileClass = new ProfileClass(ActivityLogin.name, ActivityLogin.emailId,ActivityLogin.userUid);
            profileRef.setValue(profileClass);

        }


        if (scoreRef != null) {
            // The spinner stays up until the first score read reaches onDone or fails in
            // onCancelled.
            dialog.show();
            scoreListener= new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                    // An absent score record yields null here; onDone then replaces it with a zero
                    // score and writes it back, so a new user sees 0.
                    scoreClass = dataSnapshot.getValue(ScoreClass.class);
                    onDone();
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    // A failed read ends the wait without writing over the stored score.
                    dialog.cancel();
                    Toast.makeText(HomeActivity.this, "Please try Again", Toast.LENGTH_LONG).show();
                }
            };
            scoreRef.addValueEventListener(scoreListener);

        } else {
            scoreClass = new ScoreClass(ActivityLogin.name, 0, userId);

            scoreRef.setValue(scoreClass);

        }
        adview =findViewById(R.id.ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        adview.loadAd(adRequest);


    }


    @Override
    protected void onResume() {
        super.onResume();

        // Redisplays the static score each time the screen comes back to the front; while
        // scoreClass is still null, the text is left unchanged.
        if (HomeActivity.scoreClass != null) {
            scoreText.setText(HomeActivity.scoreClass.getScore() + "");
        }


    }


    @Override
    protected void onDestroy() {
        // Leaving before the first read arrives must not leave the listeners holding this screen.
        if (profileListener != null) {
            profileRef.removeEventListener(profileListener);
        }
        if (scoreListener != null) {
            scoreRef.removeEventListener(scoreListener);
        }
        super.onDestroy();
    }

    /**
     * Loads the interstitial up front so Back can show it; closing the ad opens the exit prompt,
     * so the ad comes between the first Back press and the question.
     */
    public void requestInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.fullscreen_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                exitDialog();
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Maps each menu view id to its screen; only the quiz option passes a TYPE extra, and it is
     * always GkIndia.
     */
    public void selectClick(View view) {
        switch (view.getId()) {
            case R.id.gk_option:
                Intent intent = new Intent(this, QuestionActivity.class);
                intent.putExtra("TYPE", GkIndia);
                startActivity(intent);
                break;
            case R.id.math_quiz:
                startActivity(new Intent(this,RewardActivity.class));
                break;
            case R.id.game_option:
                startActivity(new Intent(HomeActivity.this,GameActivity.class));
                break;
            case R.id.gk_learn:
                startActivity(new Intent(HomeActivity.this,LearnActivity.class));
                break;
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // selectClick ignores ids it does not handle.
            selectClick(view);
        }
    };

    @Override
    public void onBackPressed() {
        if (isBackPressed) {
            super.onBackPressed();
        } else {
            // On the first press, a loaded ad is shown and its close opens exitDialog; when no ad
            // has loaded yet, the prompt appears directly.
            if (mInterstitialAd.isLoaded()) {
               mInterstitialAd.show();
            } else {
                exitDialog();
            }

        }

    }


    public void exitDialog() {
        new AlertDialog.Builder(HomeActivity.this)
                .setIcon(R.mipmap.app_icon)
                .setTitle("Exit")
                .setMessage("Do you  want to close this Quiz?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Setting the flag before calling onBackPressed makes that call take the
                        // default branch, which closes the activity, instead of prompting again;
                        // No only dismisses the dialog.
                        isBackPressed = true;
                        onBackPressed();
                    }

                })
                .setNegativeButton("No", null)
                .show();
    }

    @Override
    public void onDone() {
        if (HomeActivity.profileClass == null) {
            HomeActivity.profileClass = new ProfileClass(ActivityLogin.name, ActivityLogin.emailId,userId);
            HomeActivity.profileRef.setValue(HomeActivity.profileClass);
        }
        if (HomeActivity.scoreClass == null) {
            HomeActivity.scoreClass = new ScoreClass(ActivityLogin.name, 0, userId);

            HomeActivity.scoreRef.setValue(HomeActivity.scoreClass);
        }

        // Detaching both listeners after the first read makes the load one-time, so later changes
        // to either record do not reach this screen through these listeners.
        if(scoreRef!=null){
            scoreRef.removeEventListener(scoreListener);
        }

        if(profileRef!=null) {
            profileRef.removeEventListener(profileListener);

        }

        if (HomeActivity.scoreClass != null) {
            scoreText.setText(HomeActivity.scoreClass.getScore() + "");
        }
        // Closes the spinner that onCreate showed while waiting for the score.
        dialog.cancel();

    }
}
