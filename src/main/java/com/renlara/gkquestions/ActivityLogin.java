/*
 * Signs the user in with a Google account, copies the account's name, photo, id and email into
 * static fields for the home screen, and shows a full-screen ad before opening HomeActivity. An
 * account already remembered on the device goes straight to updateUI from onCreate. Otherwise the
 * sign-in button launches the Google sign-in intent, whose result returns through onActivityResult
 * and handleSignInResult. updateUI starts a short countdown whose finish calls requestAd, and the
 * ad listener's close or load failure calls startHomeActivity, which closes this screen. onPause,
 * onResume and onDestroy cancel or restart that countdown.
 */
package com.renlara.gkquestions;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.shobhitpuri.custombuttons.GoogleSignInButton;

import java.util.Arrays;
import java.util.List;

public class ActivityLogin extends AppCompatActivity {

    private static final String TAG = "ActivityLogin";
    /**
     * Request code that ties the intent launched in signIn to its result in onActivityResult;
     * results with any other code are ignored there.
     */
    private static final int RC_SIGN_IN = 1;
    GoogleSignInClient mGoogleSignInClient;
    InterstitialAd mInterstitialAd;
    /**
     * Built only when the sign-in button is tapped, so it stays null when a remembered account
     * skips the button, and updateUI and startHomeActivity then skip the spinner.
     */
    ProgressDialog dialog;

    TextView signText;
    /**
     * Static so HomeActivity can read the signed-in account's fields after this screen finishes;
     * they hold whatever the last updateUI with a non-null account stored.
     */
    static Uri uri;
    static String name;
    static String userUid;
    static String emailId;
    boolean isSignPressed = false;
    LinearLayout termlayout;
    CheckBox checkBox;

    /**
     * True from the moment updateUI starts the countdown until onFinish; onPause and onDestroy use
     * it to cancel only a live countdown, and onResume uses it to restart one.
     */
    Boolean isTimerRunning = false;
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        GoogleSignInButton signInButton = findViewById(R.id.sign_in_button);

        signInButton.setOnClickListener(clickListener);


        // Check for existing Google Sign In account, if the user is already signed in
        // the GoogleSignInAccount will be non-null.
        final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        signText=findViewById(R.id.sign_text);

        MobileAds.initialize(this, getResources().getString(R.string.app_id));

        // Applied to every later ad request; it is in place before requestAd can run, since that
        // waits for the countdown to finish.
        List<String> testDeviceIds = Arrays.asList("CF1D3A78469CB0BC4C5767F159938E97");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // A remembered account hides the sign-in controls and proceeds at once; the client below
        // is still built, since updateUI does not use it.
        if (account != null) {
            signInButton.setVisibility(View.GONE);
            signText.setVisibility(View.GONE);
            updateUI(account);

        }

// Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
// Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        checkBox=findViewById(R.id.check_view);
        termlayout=findViewById(R.id.term_layout);

    }


    /**
     * Stores the account fields and, 2500 ms later, requests the ad that leads to the home screen;
     * a null account, as after a failed sign-in, does nothing, so the user stays here with the
     * button.
     */
    public void updateUI(GoogleSignInAccount account) {
        if (account != null) {
            if(dialog!=null){
                dialog.show();
            }
            name = account.getDisplayName();
            uri = account.getPhotoUrl();
            userUid = account.getId();
            emailId = account.getEmail();
            isTimerRunning = true;
            // With a 2500 ms total and a 1000 ms interval, onTick runs at about 0, 1000 and 2000
            // ms and onFinish at 2500 ms; the ticks only keep the flag set.
            timer = new CountDownTimer(2500, 1000) {
                @Override
                public void onTick(long l) {
                    isTimerRunning = true;
                }
                @Override
                public void onFinish() {
                    isTimerRunning = false;
                    requestAd();
                }
            }.start();
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.sign_in_button:
                    // The dialog is built here but shown only in updateUI once an account arrives,
                    // so a failed or cancelled sign-in never displays it.
                    dialog=new ProgressDialog(ActivityLogin.this);
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    dialog.setTitle("Loading");
                    dialog.setMessage("Loading. Please wait...");
                    dialog.setIndeterminate(true);
                    dialog.setCanceledOnTouchOutside(false);
                    signIn();
                    isSignPressed = true;
                    break;
            }
        }
    };

    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, which sends
            // control to the catch block.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            // Signed in successfully, show authenticated UI.
            updateUI(account);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
            updateUI(null);
        }
    }

    /**
     * Loads a fresh interstitial and shows it in onAdLoaded; both closing it and a load failure
     * call startHomeActivity, so the user reaches the home screen either way.
     */
    public void requestAd(){
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.fullscreen_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                startHomeActivity();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                startHomeActivity();
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Dismisses the spinner, opens HomeActivity and finishes this screen, so it is no longer on
     * the back stack behind the home screen.
     */
    public void startHomeActivity(){
         if(dialog!=null) {
            dialog.cancel();
        }
       startActivity(new Intent(ActivityLogin.this, HomeActivity.class));
         finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if(isTimerRunning&&timer!=null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Cancelling on pause keeps the ad and the home screen from starting while this screen is
        // hidden; isTimerRunning stays true, so onResume starts the countdown again from the full
        // 2500 ms.
        if(isTimerRunning&&timer!=null) {
            timer.cancel();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Restart the countdown that onPause cancelled, or that onCreate or the sign-in result has
        // just started, so only one countdown runs
        if(isTimerRunning&&timer!=null) {
            timer.cancel();
            timer.start();
        }
        super.onResume();
    }

}
