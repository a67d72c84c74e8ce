/*
 * Tests for the three quizzes reached from Birds. The back button must ask before leaving, and the
 * watch button must give no coins when no ad has loaded. A last check confirms that the sample
 * screen shows its layout.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ExitAdsAndSampleTest extends AppHost {

    /**
     * In this order the buttons open QuizTwo, QuizOne and QuizThree.
     */
    private static final int[] QUIZZES = {R.id.quiz_one, R.id.quiz_two, R.id.quiz_three};

    @Test
    public void backAsksBeforeLeavingEachQuiz() throws Exception {
        for (int button : QUIZZES) {
            assertBackAsksBeforeLeaving(openQuiz("Birds", button));
        }
    }

    @Test
    public void watchButtonsFindNoAdAndNeverReward() throws Exception {
        for (int button : QUIZZES) {
            setCoins("50");
            Activity quiz = openQuiz("Birds", button);
            assertTrue(quiz.findViewById(R.id.adView) instanceof AdView);
            click(quiz, R.id.watchBtn);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Not Loaded"));
            idleFor(5000);
            assertEquals("50", coins());
        }
    }

    @Test
    public void sampleShowsSampleLayout() {
        sample activity = start(sample.class, new Intent(app(), sample.class));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The layout's root is the first child of the content frame, and its first child is the
        // "Sample" label.
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        assertEquals("Sample", ((TextView) root.getChildAt(0)).getText().toString());
    }
}
