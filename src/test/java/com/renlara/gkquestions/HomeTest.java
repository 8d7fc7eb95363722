/*
 * Checks the home screen in three ways. Sign-in writes a profile and a zero score for a new user
 * and shows a stored score for a returning one. Each menu item starts its own screen, and Back
 * asks before closing. The screen closes with a toast when there is no user id or no active
 * network.
 */
package com.renlara.gkquestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.database.FirebaseDatabase;
import com.renlara.gkquestions.learn.LearnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    @Test
    public void aNewUserGetsAProfileAndZeroAReturningUserSeesTheStoredScore() throws Exception {
        HomeActivity home = home("u1", "Asha");
        // u1 has nothing stored after the @Before wipe, so both the shown text and the stored
        // Score entry are zero.
        assertEquals("0", text(home, R.id.score_text));
        assertEquals(0, stored("GKQuestion/Score/u1", ScoreClass.class).getScore());
        ProfileClass profile = stored("GKQuestion/Profile/u1", ProfileClass.class);
        // The three profile fields are joined with spaces so one assertion checks them all; the
        // email is the id plus "@example.com", as home() signs in.
        assertEquals("Asha u1@example.com u1", profile.name + " " + profile.email + " " + profile.userID);

        // Storing u2's score before home() signs in as u2 makes u2 a returning user; the screen
        // must show 40, not overwrite it with zero.
        FirebaseDatabase.getInstance().getReference("GKQuestion").child("Score").child("u2").setValue(new ScoreClass("Ravi", 40, "u2"));
        assertEquals("40", text(home("u2", "Ravi"), R.id.score_text));
    }

    @Test
    public void theMenuOpensEachScreenAndBackAsksFirst() throws Exception {
        HomeActivity home = home("u1", "Asha");
        // The quiz item passes HomeActivity.GkIndia in the TYPE extra.
        assertEquals(HomeActivity.GkIndia, open(home, R.id.gk_option, QuestionActivity.class).getIntent().getStringExtra("TYPE"));
        open(home, R.id.math_quiz, RewardActivity.class);
        open(home, R.id.game_option, GameActivity.class);
        open(home, R.id.gk_learn, LearnActivity.class);

        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("close this Quiz?"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // wait(0) runs the queued main-looper work, so the click's effect is in place before
        // isFinishing is read.
        wait(0);
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        wait(0);
        assertTrue(home.isFinishing());
    }

    @Test
    public void withNoUserOrNoNetworkItSaysTryAgainAndCloses() throws Exception {
        // Clearing the static user id starts home with no signed-in user, which it must refuse
        // with the toast.
        ActivityLogin.userUid = null;
        assertTrue(Robolectric.buildActivity(HomeActivity.class).setup().get().isFinishing());
        assertEquals("Please try Again", ShadowToast.getTextOfLatestToast());

        Intent signedIn = shadowOf(signIn("u1", "Asha", "asha@example.com")).getNextStartedActivity();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline; home gets the real sign-in intent
        // so that only the network differs.
        shadowOf(network).setActiveNetworkInfo(null);
        assertTrue(Robolectric.buildActivity(HomeActivity.class, signedIn).setup().get().isFinishing());
    }
}
