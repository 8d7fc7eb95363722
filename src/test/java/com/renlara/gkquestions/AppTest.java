package com.renlara.gkquestions;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: signing in as the app does, opening screens and waiting. */
abstract class AppTest {

    @Before
    public void emptyDatabase() {
        // Clearing the whole GKQuestion tree before each test keeps scores and profiles from
        // leaking between tests.
        FirebaseDatabase.getInstance().getReference("GKQuestion").setValue(null);
    }

    /** Presses sign-in on the launcher screen, answers the account picker and lets the wait pass. */
    static ActivityLogin signIn(String id, String name, String email) throws Exception {
        ActivityLogin login = (ActivityLogin) Launch.launcher();
        login.findViewById(R.id.sign_in_button).performClick();
        Intent picker = shadowOf(login).getNextStartedActivity();
        shadowOf(login).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ID, id)
                .putExtra(GoogleSignIn.EXTRA_NAME, name).putExtra(GoogleSignIn.EXTRA_EMAIL, email));
        // The login screen moves on only after a delay, so 3000 ms of looper clock lets it start
        // home.
        wait(3000);
        return login;
    }

    /** The home screen that sign-in opens. */
    static HomeActivity home(String id, String name) throws Exception {
        Intent intent = shadowOf(signIn(id, name, id + "@example.com")).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Lets work the new screen posted to the main looper run before it is returned.
        wait(100);
        return home;
    }

    /** Clicks the view and starts the screen it asks for, which must be of the given type. */
    static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the click started some other screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        wait(100);
        return screen;
    }

    /** Runs the main looper for this many milliseconds of its clock. */
    static void wait(int millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for answers that come from other threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of 10 ms looper time plus 50 ms real sleep, about 5 s of real time.
        // The real sleep gives other threads time to answer.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            wait(10);
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** What the database holds at the path, read as the app reads it. */
    static <T> T stored(String path, Class<T> type) {
        // A one-slot array, so the listener can hand the value out.
        Object[] value = new Object[1];
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue(type);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference(path);
        reference.addValueEventListener(listener);
        // Runs the looper so the listener gets the current value; the result is null where nothing
        // is stored.
        wait(0);
        // Removed at once, so later writes cannot reach this listener.
        reference.removeEventListener(listener);
        return type.cast(value[0]);
    }
}
