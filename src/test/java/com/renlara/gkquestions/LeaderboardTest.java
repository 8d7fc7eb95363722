/*
 * Checks the leaderboard on the rewards screen. Scores are stored for numbered players, one of
 * them signs in through home, and each row is read back as rank, name and score text. The tall
 * screen qualifier means child index i is row i.
 */
package com.renlara.gkquestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The leaderboard, tall enough to show every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LeaderboardTest extends AppTest {

    @Test
    public void moreThanTenShowsTheBestTenThenTheUsersRank() throws Exception {
        // Twelve players score 10 to 120, and u1 has the lowest score. The top ten run from rank 1
        // (Player 12, 120) to rank 10 (Player 3, 30), then u1's row is added as rank 12, giving 11
        // rows.
        RecyclerView rows = leaderboard(12, "u1");
        assertEquals(11, rows.getChildCount());
        assertEquals("1 Player 12 120", row(rows, 0));
        assertEquals("10 Player 3 30", row(rows, 9));
        assertEquals("12 Player 1 10", row(rows, 10));
        assertHighlighted(rows, 10, true);
    }

    @Test
    public void tenOrFewerShowsThemAllWithTheUsersRowHighlighted() throws Exception {
        // With three players u2 scores 20 and ranks 2, so only the second row is highlighted and
        // the first has no background.
        RecyclerView rows = leaderboard(3, "u2");
        assertEquals(3, rows.getChildCount());
        assertEquals("1 Player 3 30", row(rows, 0));
        assertEquals("3 Player 1 10", row(rows, 2));
        assertHighlighted(rows, 0, false);
        assertHighlighted(rows, 1, true);
    }

    /** Stores scores 10, 20, ... for Player 1 to n, signs in as one of them and opens the board. */
    private static RecyclerView leaderboard(int players, String user) throws Exception {
        for (int i = 1; i <= players; i++) {
            // Player i is stored at Score/u<i> with score 10*i, so a higher number ranks higher.
            FirebaseDatabase.getInstance().getReference("GKQuestion").child("Score").child("u" + i)
                    .setValue(new ScoreClass("Player " + i, 10 * i, "u" + i));
        }
        // The name comes from the id's digits, so "u2" signs in as "Player 2", matching its stored
        // entry.
        HomeActivity home = home(user, "Player " + user.substring(1));
        // The math_quiz item opens the rewards screen that holds the list.
        return open(home, R.id.math_quiz, RewardActivity.class).findViewById(R.id.recycler_view);
    }

    private static String row(RecyclerView rows, int position) {
        View row = rows.getChildAt(position);
        return ((TextView) row.findViewById(R.id.rank)).getText() + " " + ((TextView) row.findViewById(R.id.name)).getText()
                + " " + ((TextView) row.findViewById(R.id.score)).getText();
    }

    private static void assertHighlighted(RecyclerView rows, int position, boolean highlighted) {
        // A highlighted row's background is a ColorDrawable in the reward colour; an unhighlighted
        // row has no background, so the cast gives null.
        ColorDrawable background = (ColorDrawable) rows.getChildAt(position).getBackground();
        if (highlighted) {
            assertEquals(rows.getContext().getColor(R.color.bg_color_reward), background.getColor());
        } else {
            assertNull(background);
        }
    }
}
