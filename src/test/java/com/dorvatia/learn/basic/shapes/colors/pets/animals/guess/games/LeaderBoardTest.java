/*
 * Tests for the leaderboard screen. Scores are added to Firestore's ScoreData collection and the
 * screen is read back as rows of "rank image, name, score". Together they check the five-row limit
 * and numeric ordering, live updates while the screen is open, and that a destroyed screen stops
 * updating.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

public class LeaderBoardTest extends AppHost {

    @Test
    public void showsTheFiveBestScoresHighestFirstWithRankImages() {
        // The scores are strings, but they are expected in numeric order. The order 1000, 300,
        // 240, 90, 75 would not come from string order, and 5 falls out of the top five.
        String[][] scores = {{"Ann", "90"}, {"Bo", "240"}, {"Cy", "1000"}, {"Di", "5"}, {"Ed", "300"}, {"Fay", "75"}};
        for (String[] score : scores) {
            addScore(score[0], score[1]);
        }
        LeaderBoard board = start(LeaderBoard.class, new Intent(app(), LeaderBoard.class));
        RecyclerView rows = laidOut(board, R.id.score_recycler);
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals(R.drawable.one + " Cy 1000", row(rows, 0));
        assertEquals(R.drawable.two + " Ed 300", row(rows, 1));
        assertEquals(R.drawable.three + " Bo 240", row(rows, 2));
        assertEquals(R.drawable.four + " Ann 90", row(rows, 3));
        assertEquals(R.drawable.five + " Fay 75", row(rows, 4));

        // 250 goes between 300 and 240. Ranks three to five become 250, 240 and 90, and 75 drops
        // off, while the open screen updates with no restart.
        addScore("Gus", "250");
        rows = laidOut(board, R.id.score_recycler);
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals(R.drawable.three + " Gus 250", row(rows, 2));
        assertEquals(R.drawable.five + " Ann 90", row(rows, 4));
    }

    @Test
    public void showsFewerRowsWhileFewerThanFiveScoresAreStored() {
        addScore("Ann", "90");
        addScore("Bo", "240");
        LeaderBoard board = start(LeaderBoard.class, new Intent(app(), LeaderBoard.class));
        RecyclerView rows = laidOut(board, R.id.score_recycler);
        // Two stored scores give exactly two rows, with the higher one ranked first.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(R.drawable.one + " Bo 240", row(rows, 0));
    }

    @Test
    public void aClosedLeaderboardStopsFollowingNewScores() {
        LeaderBoard board = start(LeaderBoard.class, new Intent(app(), LeaderBoard.class));
        // A score added after the screen is destroyed must not reach its adapter, which stays
        // empty.
        shown.pause().stop().destroy();
        addScore("Ann", "90");
        assertEquals(0, ((RecyclerView) board.findViewById(R.id.score_recycler)).getAdapter().getItemCount());
    }
}
