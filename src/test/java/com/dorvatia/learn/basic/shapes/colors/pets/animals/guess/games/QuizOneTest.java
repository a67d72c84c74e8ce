/*
 * Robolectric tests for QuizOne, the spelling quiz, reached through the quiz_two button for
 * Animals. Letter tiles are tapped by their text, and the answer boxes are read back as a string
 * with "_" for hidden boxes. Coins live in shared preferences. The tests check the coin reward per
 * word and the costs of hint and show-answer. They also check that the timer holds under the pause
 * dialog, and what the score dialog's buttons do.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;

/** Spell the word (Animals: Cat, Dog, Horse, Lion, Tiger, Cow; 21 s a word). */
public class QuizOneTest extends AppHost {

    private Activity quiz;

    /**
     * The name is stored first so that finishing the quiz can save it with the coins as a
     * leaderboard score.
     */
    private void open(String coins) throws Exception {
        new Utils().saveInSharedPreference(Global.nameKey, app(), "Asha Rao");
        setCoins(coins);
        quiz = openQuiz("Animals", R.id.quiz_two);
        assertEquals(QuizOne.class, quiz.getClass());
    }

    private void tap(String letters) {
        for (char letter : letters.toCharArray()) {
            // The tile list is laid out again before each tap, because the holders change after
            // every letter.
            clickItem(laidOut(quiz, R.id.alphabetRecycler), R.id.alphabetCard, String.valueOf(letter));
        }
    }

    private String boxes() {
        LinearLayout layout = quiz.findViewById(R.id.alphabetLayout);
        // Each visible box shows its letter, and each hidden box is shown as "_". So "ca_" means
        // two letters are filled out of three.
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            TextView box = (TextView) layout.getChildAt(i);
            shown.append(box.getVisibility() == View.VISIBLE ? box.getText() : "_");
        }
        return shown.toString();
    }

    @Test
    public void spellingRightScoresThenTheScoreDialogLeadsOn() throws Exception {
        open("100");
        tap("cat");
        // A right word adds one to the score and 3 coins, 100 → 103, and empties the boxes for the
        // next word.
        assertEquals("1", text(quiz, R.id.score_quiz_text));
        assertEquals("103", coins());
        assertEquals("103", text(quiz, R.id.coins_quiz_text));
        assertEquals("___", boxes());

        // 22 s for each of five words is more than enough for the 21 s word timers to run the quiz
        // out and bring up the score dialog.
        idleFor(5 * 22000);
        assertEquals("Score: 1", dialogText(R.id.final_score));
        // The leaderboard button only starts LeaderBoard. Next then opens QuizThree for the same
        // category and finishes this quiz.
        clickInDialog(R.id.leaderBoard);
        assertEquals(LeaderBoard.class.getName(), nextStartedClass(quiz));
        clickInDialog(R.id.next);
        Intent next = shadowOf(quiz).getNextStartedActivity();
        assertEquals(QuizThree.class.getName(), next.getComponent().getClassName());
        assertEquals("Animals", next.getStringExtra("category"));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void backStoresNameAndCoinsAndRetryStartsAgain() throws Exception {
        open("77");
        idleFor(6 * 22000);
        clickInDialog(R.id.retry);
        assertTrue(quiz.isFinishing());
        assertEquals(QuizOne.class.getName(), nextStartedClass(quiz));

        open("88");
        idleFor(6 * 22000);
        // Back finishes the quiz and saves the coins as its score, so the leaderboard shows 88 at
        // rank one.
        clickInDialog(R.id.backBtn);
        assertTrue(quiz.isFinishing());
        Activity board = start(LeaderBoard.class, new Intent(app(), LeaderBoard.class));
        assertEquals(R.drawable.one + " Asha Rao 88", row(laidOut(board, R.id.score_recycler), 0));
    }

    @Test
    public void lettersInAnotherOrderDoNotScoreButMoveOn() throws Exception {
        open("100");
        // Tapping the right letters in the wrong order scores nothing and gives no coins. The quiz
        // still moves on to the next word, Dog.
        tap("tac");
        assertEquals("0", text(quiz, R.id.score_quiz_text));
        assertEquals("100", coins());
        tap("dog");
        assertEquals("1", text(quiz, R.id.score_quiz_text));
    }

    @Test
    public void removeEmptiesTheBoxes() throws Exception {
        open("100");
        View remove = quiz.findViewById(R.id.remove_layout);
        // The remove control stays hidden until at least one box is filled, and hides again once
        // remove has emptied them all.
        assertEquals(View.GONE, remove.getVisibility());
        tap("ca");
        assertEquals("ca_", boxes());
        assertEquals(View.VISIBLE, remove.getVisibility());
        click(remove);
        assertEquals("___", boxes());
        assertEquals(View.GONE, remove.getVisibility());
        tap("cat");
        assertEquals("1", text(quiz, R.id.score_quiz_text));
    }

    @Test
    public void hintNeedsMoreThanTwentyCoinsAndMasksTheWord() throws Exception {
        open("100");
        // The hint costs 20 coins, and it is refused at exactly 20, so 21 is needed and leaves 1.
        assertRefused(quiz, R.id.hintBtn, "20");

        setCoins("21");
        click(quiz, R.id.hintBtn);
        // The hint shows the word with its end masked: cat gives ca* and horse gives hor**. The
        // length line gives the number of letters, 3.
        assertEquals("ca*", dialogText(R.id.hint_words_dialog));
        assertEquals("Number of Words: 3", dialogText(R.id.hint_lengh_dialog));
        assertEquals("1", coins());
        assertEquals("1", text(quiz, R.id.coins_quiz_text));
        clickInDialog(R.id.btn_dialog);

        setCoins("100");
        tap("cat");
        tap("dog");
        click(quiz, R.id.hintBtn);
        assertEquals("hor**", dialogText(R.id.hint_words_dialog));
    }

    @Test
    public void showAnswerNeedsMoreThanThirtyCoinsAndLaysOutTheWord() throws Exception {
        open("100");
        // Show-answer costs 30 coins and is refused at exactly 30, so 31 is needed and leaves 1.
        // It cuts the tiles down to the word's three letters, in order, so tapping them left to
        // right scores.
        assertRefused(quiz, R.id.showCorrectAnswerBtn, "30");

        setCoins("31");
        click(quiz, R.id.showCorrectAnswerBtn);
        assertEquals("1", coins());
        assertEquals(3, laidOut(quiz, R.id.alphabetRecycler).getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            RecyclerView tiles = laidOut(quiz, R.id.alphabetRecycler);
            click(tiles.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.alphabetCard));
        }
        assertEquals("1", text(quiz, R.id.score_quiz_text));
    }

    @Test
    public void pauseHoldsTheTimerUntilPlay() throws Exception {
        open("100");
        idleFor(3000);
        String left = text(quiz, R.id.timer_quiz_text);
        // The pause dialog freezes the timer for 30 s and leaves the boxes empty. Play lets it run
        // again.
        click(quiz, R.id.timer_layout_sib);
        idleFor(30000);
        assertEquals(left, text(quiz, R.id.timer_quiz_text));
        assertEquals("___", boxes());
        clickInDialog(R.id.play_btn_dialog);
        idleFor(3000);
        assertFalse(left.equals(text(quiz, R.id.timer_quiz_text)));
    }

    @Test
    public void tilesStillFillOneBoxEachAfterThePauseAndResume() throws Exception {
        open("100");
        // After a pause and resume, one tap must fill exactly one box, "c__".
        shown.pause().resume();
        tap("c");
        assertEquals("c__", boxes());
    }

    @Test
    public void theTimerRunsOnAfterLeavingAndComingBackButNotUnderThePauseDialog() throws Exception {
        open("100");
        idleFor(3000);
        // Leaving and coming back does not stop the timer, which keeps counting after resume. The
        // pause dialog still freezes it.
        shown.pause().resume();
        String left = text(quiz, R.id.timer_quiz_text);
        idleFor(3000);
        assertFalse(left.equals(text(quiz, R.id.timer_quiz_text)));
        assertPauseDialogHoldsTheTimer(quiz, R.id.timer_quiz_text);
    }

    @Test
    public void aTappedTilesHolderShowsAnotherTileInItsOwnPlace() throws Exception {
        open("100");
        RecyclerView tiles = quiz.findViewById(R.id.alphabetRecycler);
        // A 36 px tall list keeps only a few rows on screen, so scrolling away and back makes the
        // list reuse view holders.
        tiles.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 36));
        idle();
        click(tiles.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.alphabetCard));
        idleFor(1000);
        tiles.scrollBy(0, 36);
        idle();
        tiles.scrollBy(0, -36);
        idle();
        // Tile 9 was tapped before the scroll. Every other position must show its card at rest, so
        // an offset left on a reused holder would fail this check.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            if (tiles.getChildAdapterPosition(tile) != 9) {
                assertEquals(0f, tile.findViewById(R.id.alphabetCard).getTranslationY(), 0f);
            }
        }
    }
}
