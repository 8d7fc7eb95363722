/*
 * Plays the quiz against a served question list file. It covers picking, submitting, scoring and
 * moving on, and the close path when the list can't be read. A right answer adds five to the
 * stored score and a wrong one adds nothing. Once the list's questions are used up, Next shows the
 * wait layout while a fresh list loads.
 */
package com.renlara.gkquestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** The quiz, on the question server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest extends AppTest {

    /**
     * Only these four option views are searched by pick().
     */
    private static final int[] OPTIONS = {R.id.option_1, R.id.option_2, R.id.option_3, R.id.option_4};

    @Test
    public void aRightAnswerScoresFiveAWrongOneDoesNotAndNextMovesOn() throws Exception {
        HomeActivity home = home("u1", "Asha");
        QuestionActivity quiz = open(home, R.id.gk_option, QuestionActivity.class);
        View waitLayout = quiz.findViewById(R.id.wait_layout);
        // Questions arrive on another thread, so the test waits until the wait layout is hidden.
        await(() -> waitLayout.getVisibility() == View.GONE);

        TextView pick = pick(quiz, true);
        // Touching an option marks it in the select colour before submit.
        assertEquals(quiz.getColor(R.color.selectColor), ((ColorDrawable) pick.getBackground()).getColor());
        quiz.findViewById(R.id.submit).performClick();
        wait(0);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.right).getVisibility());
        assertEquals(pick.getText(), text(quiz, R.id.answer_text));
        // u1 starts at zero after the wipe, so one right answer stores 5.
        assertEquals(5, stored("GKQuestion/Score/u1", ScoreClass.class).getScore());

        String first = text(quiz, R.id.question_type);
        quiz.findViewById(R.id.next).performClick();
        // Next is confirmed by a change in the question_type text.
        assertNotEquals(first, text(quiz, R.id.question_type));
        pick(quiz, false);
        quiz.findViewById(R.id.submit).performClick();
        wait(0);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.wrong).getVisibility());
        assertEquals(View.GONE, quiz.findViewById(R.id.right).getVisibility());
        // The wrong answer leaves the stored score at 5.
        assertEquals(5, stored("GKQuestion/Score/u1", ScoreClass.class).getScore());

        // The server's list has four questions: the third Next fetches a fresh one.
        quiz.findViewById(R.id.next).performClick();
        quiz.findViewById(R.id.next).performClick();
        // Right after that Next the wait layout shows while the fresh list loads.
        assertEquals(View.VISIBLE, waitLayout.getVisibility());
        await(() -> waitLayout.getVisibility() == View.GONE);

        quiz.findViewById(R.id.exit).performClick();
        assertTrue(quiz.isFinishing());
        // Pausing and resuming home makes it show the score again; "5" shows it read the stored
        // value.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        assertEquals("5", text(home, R.id.score_text));
    }

    @Test
    public void anUnreadableListSaysSoAndCloses() throws Exception {
        // The GkWorld list file is overwritten with a question that has no options or answer. The
        // finally block writes the saved bytes back so later tests get the real list.
        Path list = Paths.get("stubs/server/gkWorld.json");
        byte[] served = Files.readAllBytes(list);
        Files.write(list, "{\"question\":[{\"question_value\":\"No answer\"}]}".getBytes());
        try {
            QuestionActivity quiz = Robolectric.buildActivity(QuestionActivity.class,
                    new Intent().putExtra("TYPE", HomeActivity.GkWorld)).setup().get();
            // The screen must close itself with the toast once the list fails to parse.
            await(quiz::isFinishing);
            assertEquals("No Question Available", ShadowToast.getTextOfLatestToast());
        } finally {
            Files.write(list, served);
        }
    }

    /** Touches the option that is the answer, or one that isn't. */
    private static TextView pick(QuestionActivity quiz, boolean right) {
        for (int id : OPTIONS) {
            TextView option = quiz.findViewById(id);
            // Comparing the match with right picks the first option equal to the answer when right
            // is true, or the first that differs when false.
            if (option.getText().toString().equals(quiz.currentQuestion.answer) == right) {
                // A lone ACTION_DOWN is enough here for the option to take the select colour; no
                // up event follows.
                option.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
                return option;
            }
        }
        // Reached only when no option fits, such as when none matches the answer.
        throw new AssertionError("no such option");
    }
}
