/*
 * Robolectric tests of the spoken-answer quiz QuizThree. Each test sets a coin balance, opens the
 * quiz through the host's openQuiz, and drives it by clicking its buttons and feeding results back
 * from the speech recognizer it starts. The test then checks the score, coins, toasts,
 * text-to-speech output, dialogs and timer. The quiz field is replaced on every open, so say, hear
 * and spoken always act on the quiz opened last.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** Say the answer (Animals: Cat, Dog, Horse, ...; Alphabets: Apple, Ball, Cat, ...; 11 s each). */
public class QuizThreeTest extends AppHost {

    private QuizThree quiz;

    /**
     * Grants RECORD_AUDIO before opening, so a listen click goes straight to the recognizer
     * instead of asking for the microphone as in the first test. The layout id is R.id.quiz_three
     * only for Animals and 0 for any other category; openQuiz decides what either value does.
     */
    private void open(String category, String coins) throws Exception {
        setCoins(coins);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        quiz = (QuizThree) openQuiz(category, category.equals("Animals") ? R.id.quiz_three : 0);
    }

    /** Listen, and the recognizer hears words. */
    private void say(String words) {
        click(quiz, R.id.listen_btn);
        hear(words);
    }

    /** The recognizer that the quiz started hears words, then "other" as its second guess. */
    private void hear(String words) {
        // Takes the recognizer start that the last listen click queued. Each hear must therefore
        // follow exactly one listen click, or it reads the wrong start or none.
        Intent listening = shadowOf(quiz).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listening.getAction());
        // The heard phrase is the first result and "other" the second, so a match can only come
        // from the first.
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList(words, "other")));
        shadowOf(quiz).receiveResult(listening, Activity.RESULT_OK, heard);
        // Lets the main looper finish the quiz's reaction, so the toast, score and coins are
        // settled before the caller asserts.
        idle();
    }

    private static String spoken() {
        // Reads the newest TextToSpeech instance, which the tests take to be the quiz's own.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return shadowOf(tts).getLastSpokenText();
    }

    @Test
    public void listenAsksForTheMicrophoneThenChecksWhatWasSaid() throws Exception {
        setCoins("100");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        quiz = (QuizThree) openQuiz("Animals", R.id.quiz_three);
        click(quiz, R.id.listen_btn);
        // With the microphone denied, the first listen click only requests RECORD_AUDIO and starts
        // no recognizer.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(quiz).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The test delivers the permission result itself, with request code 1. After that the quiz
        // starts the recognizer that hear answers.
        quiz.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // "CAT" in capitals still scores, and 100 coins become 103, so a right answer adds 3.
        hear("CAT");
        assertEquals("Correct Answer", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(quiz, R.id.score_quiz));
        assertEquals("103", coins());

        // "dog house" is wrong although the answer is Dog, so the whole phrase must match. The
        // quiz still moves on, as "horse" scores on the next question.
        say("dog house");
        assertEquals("Wrong Answer", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(quiz, R.id.score_quiz));
        say("horse");
        assertEquals("2", text(quiz, R.id.score_quiz));
    }

    @Test
    public void alphabetsTakeTheFirstLetterAndSeeCountsAsC() throws Exception {
        open("Alphabets", "100");
        // A two-word phrase starting with the first question's letter does not score. Then "b"
        // scores on the second question, and "See" is accepted as C on the third.
        say("apple pie");
        assertEquals("0", text(quiz, R.id.score_quiz));
        say("b");
        assertEquals("1", text(quiz, R.id.score_quiz));
        say("See");
        assertEquals("2", text(quiz, R.id.score_quiz));
    }

    @Test
    public void speakAnswerCostsTenAndSpeaksIt() throws Exception {
        open("Animals", "100");
        // Ten coins are refused, and 11 become 1, so speaking the answer costs 10 but needs more
        // than 10.
        assertRefused(quiz, R.id.SpeakAnswer, "10");

        setCoins("11");
        click(quiz, R.id.SpeakAnswer);
        assertEquals("Cat", spoken());
        assertEquals("1", coins());

        open("Alphabets", "50");
        click(quiz, R.id.SpeakAnswer);
        // For Alphabets the spoken answer is the letter A, not a word.
        assertEquals("A", spoken());
    }

    @Test
    public void hintAndSkipNeedMoreThanTheirCost() throws Exception {
        open("Animals", "100");
        assertRefused(quiz, R.id.hintBtn, "20");
        setCoins("21");
        click(quiz, R.id.hintBtn);
        // With 3 letters in Cat, the hint keeps "Ca" and masks the last letter. The length line
        // shows 3, the letter count.
        assertEquals("Ca*", dialogText(R.id.hint_words_dialog));
        assertEquals("Number of Words: 3", dialogText(R.id.hint_lengh_dialog));
        assertEquals("1", coins());
        clickInDialog(R.id.btn_dialog);

        assertRefused(quiz, R.id.skipBtn, "30");
        setCoins("31");
        click(quiz, R.id.skipBtn);
        assertEquals("1", coins());
        setCoins("100");
        click(quiz, R.id.hintBtn);
        // After the skip, the hint shows Dog's letters, so skipping advanced to the second
        // question.
        assertEquals("Do*", dialogText(R.id.hint_words_dialog));
    }

    @Test
    public void pauseHoldsTheTimerAndTheScoreDialogHidesNext() throws Exception {
        open("Animals", "100");
        idleFor(3000);
        String left = text(quiz, R.id.timer_quiz);
        click(quiz, R.id.timer_layout_sib);
        // While the pause dialog is up, 30 s pass with no change to the timer text.
        idleFor(30000);
        assertEquals(left, text(quiz, R.id.timer_quiz));
        clickInDialog(R.id.play_btn_dialog);
        say("cat");
        // Waits 72 s, so every remaining question times out at 11 s each and the score dialog
        // appears.
        idleFor(6 * 12000);

        assertEquals("Score: 1", dialogText(R.id.final_score));
        // Unlike QuizTwo, this quiz's score dialog hides Next.
        assertEquals(View.GONE, dialog().findViewById(R.id.next).getVisibility());
        clickInDialog(R.id.leaderBoard);
        assertEquals(LeaderBoard.class.getName(), nextStartedClass(quiz));
        clickInDialog(R.id.retry);
        assertTrue(quiz.isFinishing());
        assertEquals(QuizThree.class.getName(), nextStartedClass(quiz));

        open("Animals", "100");
        idleFor(6 * 12000);
        clickInDialog(R.id.backBtn);
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void speakAnswerStillSpeaksAfterTheRecognizerPausedTheQuiz() throws Exception {
        open("Animals", "100");
        click(quiz, R.id.listen_btn);
        shown.pause();
        // The recognizer answers while the activity is paused; "cat" scores, so Dog is the next
        // answer spoken.
        hear("cat");
        shown.resume();
        click(quiz, R.id.SpeakAnswer);
        assertEquals("Dog", spoken());
        shown.pause().stop().destroy();
        // Destroying the activity shuts its TextToSpeech down.
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    @Test
    public void theTimerRunsAgainWhenTheRecognizerReturnsNothingButNotUnderThePauseDialog() throws Exception {
        open("Animals", "100");
        idleFor(2000);
        click(quiz, R.id.listen_btn);
        shown.pause();
        // A cancelled recognizer returns no data, yet the timer must resume, as the next check
        // shows.
        shadowOf(quiz).receiveResult(shadowOf(quiz).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shown.resume();
        String left = text(quiz, R.id.timer_quiz);
        idleFor(3000);
        assertFalse(left.equals(text(quiz, R.id.timer_quiz)));
        assertPauseDialogHoldsTheTimer(quiz, R.id.timer_quiz);
    }
}
