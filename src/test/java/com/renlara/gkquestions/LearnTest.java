/*
 * Drives the Learn screen from home through its three views: the topic list, a topic's question
 * list and a single question with options, OK, Prev and Next. The tests rely on the History
 * asset's order and content. Its first question's answer is option 1 and has an explanation, its
 * second has five options with option 3 right, and its fourth asks about the Taj Mahal. Back steps
 * out one view at a time before the screen finishes.
 */
package com.renlara.gkquestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlara.gkquestions.learn.LearnActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Learn by topic, from the History asset. */
@RunWith(RobolectricTestRunner.class)
public class LearnTest extends AppTest {

    /**
     * Opened afresh before each test, so every test starts on the topic list.
     */
    private LearnActivity learn;

    @Before
    public void openLearnFromHome() throws Exception {
        learn = open(home("u1", "Asha"), R.id.gk_learn, LearnActivity.class);
    }

    @Test
    public void aTopicListsItsQuestionsAndBackStepsOut() throws Exception {
        RecyclerView topics = learn.findViewById(R.id.topic_recycler_view);
        assertEquals("History Geography Science", names(topics));
        openHistory();
        assertEquals("History", text(learn, R.id.header));
        // Only the start of the list is checked, so more History questions don't break it; each
        // row shows "Q." and its number before the text.
        assertTrue(names(learn.findViewById(R.id.question_recycler_view)).startsWith("Q.1 Who was the first Prime Minister of India? Q.2 In which year"));

        tap(learn.findViewById(R.id.question_recycler_view), 0);
        assertEquals("Who was the first Prime Minister of India?", text(learn, R.id.question_name));
        learn.findViewById(R.id.option_1).performClick();
        learn.findViewById(R.id.ok).performClick();
        // A right pick turns the picked option the right colour and fills in the explanation.
        assertColour(R.color.right, R.id.option_1);
        assertEquals("Jawaharlal Nehru led India from 1947 to 1964.", text(learn, R.id.explanation));
        learn.findViewById(R.id.next).performClick();
        assertEquals("In which year did India become independent?", text(learn, R.id.question_name));

        // Each Back goes up one view: question to question list, then to topic list, then the
        // screen closes.
        learn.onBackPressed();
        assertTrue(learn.findViewById(R.id.question_view).isShown());
        learn.onBackPressed();
        assertTrue(topics.isShown());
        learn.onBackPressed();
        assertTrue(learn.isFinishing());
    }

    @Test
    public void okWantsAPickMarksAWrongOneAndTheRightOneAndTheListHasEnds() throws Exception {
        openHistory();
        tap(learn.findViewById(R.id.question_recycler_view), 0);
        // The first question has no fifth option, so that button is gone.
        assertEquals(View.GONE, learn.findViewById(R.id.option_5).getVisibility());
        // OK with nothing picked only shows the toast and leaves the explanation hidden.
        learn.findViewById(R.id.ok).performClick();
        assertEquals("Please select a Option", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, learn.findViewById(R.id.explan_layout).getVisibility());

        // Prev on the first question stays there rather than wrapping to the last.
        learn.findViewById(R.id.prev).performClick();
        assertEquals("Who was the first Prime Minister of India?", text(learn, R.id.question_name));
        learn.findViewById(R.id.next).performClick();
        assertEquals(View.VISIBLE, learn.findViewById(R.id.option_5).getVisibility());
        learn.findViewById(R.id.option_5).performClick();
        learn.findViewById(R.id.ok).performClick();
        // A wrong pick is coloured wrong, and the correct option 3 is marked right beside it.
        assertColour(R.color.wrong, R.id.option_5);
        assertColour(R.color.right, R.id.option_3);

        // Two Nexts from the second question reach the fourth.
        learn.findViewById(R.id.next).performClick();
        learn.findViewById(R.id.next).performClick();
        assertEquals("Who built the Taj Mahal?", text(learn, R.id.question_name));
    }

    /** Taps the History topic and waits for its questions, which are read on another thread. */
    private void openHistory() throws InterruptedException {
        tap(learn.findViewById(R.id.topic_recycler_view), 0);
        // The question list is filled on the loader's thread, so await polls the main looper until
        // the question view shows.
        await(learn.findViewById(R.id.question_view)::isShown);
    }

    private static void tap(RecyclerView list, int position) {
        list.getChildAt(position).performClick();
    }

    private static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Row names are joined by single spaces, with none before the first.
            names.append(i == 0 ? "" : " ").append(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText());
        }
        return names.toString();
    }

    private void assertColour(int colour, int option) {
        // The option's background must be a ColorDrawable; its colour is compared with the
        // resolved resource colour.
        assertEquals(learn.getColor(colour), ((ColorDrawable) ((RadioButton) learn.findViewById(option)).getBackground()).getColor());
    }
}
