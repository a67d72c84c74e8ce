/*
 * Robolectric tests of QuizTwo, a four-option picker that the host opens for Animals with
 * R.id.quiz_one. options reads the text of every card in the laid-out RecyclerView, pick clicks a
 * card by its text, and card finds a right or wrong card to tap directly. The tests cover the
 * score and coins, advancing on a wrong pick or a timeout, and the score dialog's links to
 * LeaderBoard, QuizOne and a retry. They also cover the paid two-options, pass and hint buttons.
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
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/** Pick one of four (Animals: Cat, Dog, Horse, Lion, Tiger, Cow; 11 s a question). */
public class QuizTwoTest extends AppHost {

    private Activity quiz;

    private void open(String coins) throws Exception {
        // Saves a player name so the score stored on Back appears under "Ravi" on the leaderboard.
        new Utils().saveInSharedPreference(Global.nameKey, app(), "Ravi");
        setCoins(coins);
        quiz = openQuiz("Animals", R.id.quiz_one);
        assertEquals(QuizTwo.class, quiz.getClass());
    }

    private List<String> options() {
        RecyclerView list = laidOut(quiz, R.id.anim_recycler_view);
        List<String> shown = new ArrayList<>();
        // Needs every row laid out. findViewHolderForAdapterPosition gives null for an unlaid row,
        // which would throw here.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            shown.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_card)).getText().toString());
        }
        return shown;
    }

    private void pick(String option) {
        clickItem(laidOut(quiz, R.id.anim_recycler_view), R.id.tv_card, option);
    }

    private View card(boolean right, String answer) {
        RecyclerView list = laidOut(quiz, R.id.anim_recycler_view);
        // The loop has no bound, so the caller must know a matching card is shown. right true
        // picks the card whose text equals answer; right false picks one that differs.
        for (int i = 0; ; i++) {
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) item.findViewById(R.id.tv_card)).getText().toString().equals(answer) == right) {
                return item.findViewById(R.id.cardView);
            }
        }
    }

    @Test
    public void rightScoresWrongMovesOnAndTheScoreDialogLeadsOn() throws Exception {
        open("100");
        List<String> first = options();
        assertEquals(4, new HashSet<>(first).size());
        assertTrue(first.contains("Cat"));
        pick("Cat");
        assertEquals("1", text(quiz, R.id.tv_score_count));
        assertEquals("103", coins());

        assertTrue(options().contains("Dog"));
        // Picks option 1 if option 0 is Dog, otherwise option 0, which always gives a wrong card.
        String wrong = options().get(options().get(0).equals("Dog") ? 1 : 0);
        pick(wrong);
        // A wrong pick changes nothing in score or coins and moves on after a short delay, so the
        // test waits 800 ms before checking Horse.
        idleFor(800);
        assertEquals("1", text(quiz, R.id.tv_score_count));
        assertEquals("103", coins());
        assertTrue(options().contains("Horse"));

        // Four questions are left at 11 s each, which takes 44 s, inside the 48 s waited, so the
        // score dialog opens.
        idleFor(4 * 12000);
        assertEquals("Score: 1", dialogText(R.id.final_score));
        clickInDialog(R.id.leaderBoard);
        assertEquals(LeaderBoard.class.getName(), nextStartedClass(quiz));
        clickInDialog(R.id.next);
        Intent next = shadowOf(quiz).getNextStartedActivity();
        assertEquals(QuizOne.class.getName(), next.getComponent().getClassName());
        assertEquals("Animals", next.getStringExtra("category"));
    }

    @Test
    public void backStoresTheScoreAndRetryStartsAgain() throws Exception {
        open("150");
        // Six unanswered questions at 11 s take 66 s, which fits in 72 s.
        idleFor(6 * 12000);
        clickInDialog(R.id.retry);
        assertTrue(quiz.isFinishing());
        assertEquals(QuizTwo.class.getName(), nextStartedClass(quiz));

        open("160");
        idleFor(6 * 12000);
        clickInDialog(R.id.backBtn);
        assertTrue(quiz.isFinishing());
        Activity board = start(LeaderBoard.class, new Intent(app(), LeaderBoard.class));
        // The leaderboard's first row shows the saved name with 160, the coin balance set for this
        // run, beside the first-place drawable.
        assertEquals(R.drawable.one + " Ravi 160", row(laidOut(board, R.id.score_recycler), 0));
    }

    @Test
    public void twoOptionsNeedsMoreThanTenCoinsAndKeepsTheAnswer() throws Exception {
        open("100");
        // Ten coins are refused and 11 become 1, so two options cost 10 but need more than 10.
        assertRefused(quiz, R.id.twoOptions, "10");

        setCoins("11");
        click(quiz, R.id.twoOptions);
        assertEquals("1", coins());
        List<String> two = options();
        assertEquals(2, two.size());
        // The right answer is kept as the first of the two cards.
        assertEquals("Cat", two.get(0));
        assertFalse(two.get(1).equals("Cat"));
    }

    @Test
    public void passNeedsMoreThanThirtyCoinsAndMovesOn() throws Exception {
        open("100");
        assertRefused(quiz, R.id.passBtn, "30");
        assertTrue(options().contains("Cat"));

        setCoins("31");
        click(quiz, R.id.passBtn);
        assertEquals("1", coins());
        assertEquals("1", text(quiz, R.id.coins_quiz_text));
        assertTrue(options().contains("Dog"));
        // Passing moves on to Dog without adding to the score.
        assertEquals("0", text(quiz, R.id.tv_score_count));
    }

    @Test
    public void hintNeedsMoreThanTwentyCoinsAndMasksTheAnswer() throws Exception {
        open("100");
        assertRefused(quiz, R.id.hintBtn, "20");

        setCoins("21");
        click(quiz, R.id.hintBtn);
        assertEquals("Ca*", dialogText(R.id.hint_words_dialog));
        // Cat keeps 2 letters, and later Horse keeps 3, with the rest shown as *. This quiz labels
        // the length "No. of Words", unlike QuizThree.
        assertEquals("No. of Words: 3", dialogText(R.id.hint_lengh_dialog));
        assertEquals("1", coins());
        clickInDialog(R.id.btn_dialog);

        setCoins("100");
        pick("Cat");
        pick("Dog");
        click(quiz, R.id.hintBtn);
        assertEquals("Hor**", dialogText(R.id.hint_words_dialog));
    }

    @Test
    public void pauseHoldsTheTimerAndTimeOutMovesOn() throws Exception {
        open("100");
        idleFor(3000);
        String left = text(quiz, R.id.tv_timer);
        click(quiz, R.id.timer_layout_sib);
        idleFor(30000);
        assertEquals(left, text(quiz, R.id.tv_timer));
        assertTrue(options().contains("Cat"));
        clickInDialog(R.id.play_btn_dialog);
        // Three seconds ran before the pause, so about 8 s remain, and the 11 s wait passes the
        // timeout, moving on with no score.
        idleFor(11000);
        assertTrue(options().contains("Dog"));
        assertEquals("0", text(quiz, R.id.tv_score_count));
    }

    @Test
    public void aQuestionTakesOnlyTheFirstTapOfACard() throws Exception {
        open("100");
        View right = card(true, "Cat");
        right.performClick();
        // A second tap on the same card is ignored: the score rises once and coins once, from 100
        // to 103.
        right.performClick();
        idleFor(1000);
        assertEquals("1", text(quiz, R.id.tv_score_count));
        assertEquals("103", coins());

        View wrong = card(false, "Dog");
        wrong.performClick();
        wrong.performClick();
        idleFor(1000);
        // After the double tap on a wrong card, Horse is still the next answer, so the question
        // advanced only once.
        pick("Horse");
        assertEquals("2", text(quiz, R.id.tv_score_count));
    }

    @Test
    public void theTimerRunsAgainWhenTheHintIsClosedWithBack() throws Exception {
        open("100");
        idleFor(2000);
        click(quiz, R.id.hintBtn);
        String left = text(quiz, R.id.tv_timer);
        // Closing the hint with Back, not its button, must still restart the timer.
        dialog().onBackPressed();
        idleFor(3000);
        assertFalse(left.equals(text(quiz, R.id.tv_timer)));
    }
}
