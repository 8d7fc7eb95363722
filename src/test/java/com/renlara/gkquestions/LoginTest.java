/*
 * Checks sign-in. A picked account is kept in ActivityLogin's static fields and opens home after
 * the launcher's wait. A later launch with that account skips the button. A cancelled picker
 * leaves the user on the sign-in screen.
 */
package com.renlara.gkquestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    @Test
    public void signInKeepsTheAccountAndOpensHome() throws Exception {
        ActivityLogin login = signIn("u1", "Asha", "asha@example.com");
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The sign-in screen finishes itself once it has started home.
        assertTrue(login.isFinishing());
        assertEquals("u1", ActivityLogin.userUid);
        assertEquals("Asha", ActivityLogin.name);
        assertEquals("asha@example.com", ActivityLogin.emailId);

        // The next start finds the account and goes on without the button.
        ActivityLogin again = (ActivityLogin) Launch.launcher();
        // The account kept by the first sign-in hides the button on this second launch.
        assertEquals(View.GONE, again.findViewById(R.id.sign_in_button).getVisibility());
        // wait(3000) lets the launcher's delay run out before home is started.
        wait(3000);
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // Resuming must not start a second countdown beside the first.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void aSignInWithNoAccountStaysHere() throws Exception {
        ActivityLogin login = (ActivityLogin) Launch.launcher();
        login.findViewById(R.id.sign_in_button).performClick();
        // A cancelled result with no data carries no account id, so sign-in fails.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        wait(3000);
        // Even after the full wait no screen is started and sign-in stays open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
