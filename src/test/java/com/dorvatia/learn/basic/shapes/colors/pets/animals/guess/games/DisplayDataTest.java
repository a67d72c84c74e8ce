/*
 * Robolectric tests for the category browser, DisplayData. They cover how its Firestore documents
 * fill the page flipper and the thumbnail strip, and how pages are spoken and moved between. They
 * also check that the loading dialog goes away when the data arrives and when the query fails. The
 * last group checks which quiz each category's quiz button leads to, and that the item list is
 * passed in the intent. Each test starts from AppHost's fresh store and settings.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.UnreachableFirestore;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;

public class DisplayDataTest extends AppHost {

    @Test
    public void browserFillsFlipperAndThumbnailsSpeaksPagesAndMovesBetweenItems() throws Exception {
        // Animals arrives with six documents; Cat comes first, and Tiger is at index 4.
        DisplayData display = openCategory("Animals");
        AdapterViewFlipper flipper = display.findViewById(R.id.vf);
        RecyclerView thumbnails = display.findViewById(R.id.displayRecycler);
        // The thumbnails are measured and laid out by hand, because
        // findViewHolderForAdapterPosition returns holders only for laid-out children.
        thumbnails.measure(0, 0);
        thumbnails.layout(0, 0, 2000, 200);

        assertEquals(6, flipper.getAdapter().getCount());
        assertEquals("Cat", ((ViewFlipperModel) flipper.getAdapter().getItem(0)).getValue());
        assertEquals(6, thumbnails.getAdapter().getItemCount());
        assertLoadingGone(display);

        ImageView page = flipper.getCurrentView().findViewById(R.id.vf_image);
        ImageView thumbnail = thumbnails.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.category_img);
        // This waits up to 100 rounds of 50 ms, about 5 s, for both images. Each round sleeps,
        // then runs the main looper so that Glide's finished loads can reach the views.
        for (int wait = 0; wait < 100 && (page.getDrawable() == null || thumbnail.getDrawable() == null); wait++) {
            Thread.sleep(50); // Glide decodes on its own threads
            idle();
        }
        assertNotNull(page.getDrawable());
        assertNotNull(thumbnail.getDrawable());

        // Showing the first page speaks its word.
        List<String> spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
        assertTrue(spoken.contains("Cat"));

        // Tapping thumbnail 4 jumps the flipper to that page and speaks Tiger. From there the
        // arrows give 4 → 5 → 4 → 3.
        click(thumbnails.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.category_img));
        assertEquals(4, flipper.getDisplayedChild());
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList().contains("Tiger"));
        click(display, R.id.right_arrow);
        assertEquals(5, flipper.getDisplayedChild());
        click(display, R.id.left_arrow);
        click(display, R.id.left_arrow);
        assertEquals(3, flipper.getDisplayedChild());
        click(display, R.id.play_arrow);
        assertTrue(flipper.isFlipping());
        click(display, R.id.pause_arrow);
        assertFalse(flipper.isFlipping());
    }

    private static void assertLoadingGone(DisplayData display) {
        // A loading fragment that was never added, has no dialog, or has a hidden dialog all count
        // as gone.
        DialogFragment loading = (DialogFragment) display.getSupportFragmentManager().findFragmentByTag("Loading");
        assertTrue(loading == null || loading.getDialog() == null || !loading.getDialog().isShowing());
    }

    @Test
    public void theLoadingViewGoesAwayWhenTheQueryFails() throws Exception {
        // The replacement store only lasts for this test, because AppHost clears the static
        // instance again before the next one.
        Field single = FirebaseFirestore.class.getDeclaredField("instance");
        single.setAccessible(true);
        single.set(null, new UnreachableFirestore());
        assertLoadingGone(openCategory("Animals"));
    }

    @Test
    public void alphabetsMonthsAndDaysGoStraightToQuizThree() {
        // These three categories skip the dialog. The list extra holds DisplayModel items for
        // Alphabets and ViewFlipperModel items for Months and Days.
        for (String category : new String[]{"Alphabets", "Months", "Days"}) {
            DisplayData display = openCategory(category);
            click(display, R.id.quiz_btn);
            Intent quiz = shadowOf(display).getNextStartedActivity();
            assertEquals(QuizThree.class.getName(), quiz.getComponent().getClassName());
            assertEquals(category, quiz.getStringExtra("category"));
            List<?> items = (List<?>) quiz.getSerializableExtra("list");
            assertEquals(category.equals("Alphabets") ? DisplayModel.class : ViewFlipperModel.class,
                    items.get(0).getClass());
        }
    }

    @Test
    public void otherCategoriesOpenTheThreeQuizDialog() {
        // The buttons and quiz classes are paired by index: quiz_one opens QuizTwo and quiz_two
        // opens QuizOne. Each pick also closes the dialog, and Fruits passes a five-item list.
        int[] buttons = {R.id.quiz_one, R.id.quiz_two, R.id.quiz_three};
        Class<?>[] quizzes = {QuizTwo.class, QuizOne.class, QuizThree.class};
        DisplayData display = openCategory("Fruits");
        for (int i = 0; i < 3; i++) {
            click(display, R.id.quiz_btn);
            clickInDialog(buttons[i]);
            assertFalse(dialog().isShowing());
            Intent quiz = shadowOf(display).getNextStartedActivity();
            assertEquals(quizzes[i].getName(), quiz.getComponent().getClassName());
            assertEquals(5, ((List<?>) quiz.getSerializableExtra("list")).size());
        }
    }

    /**
     * This counts how often the text was spoken by the newest TextToSpeech instance.
     */
    private static int timesSpoken(String text) {
        return Collections.frequency(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList(), text);
    }

    @Test
    public void eachPageIsSpokenOnceAndPlayFlipsEveryTwoSeconds() {
        DisplayData display = openCategory("Animals");
        assertEquals(1, timesSpoken("Cat"));
        // A pause and resume must not speak Cat again, and moving right speaks Dog just once.
        shown.pause().resume();
        click(display, R.id.right_arrow);
        assertEquals(1, timesSpoken("Dog"));

        // The window manager's part: it shows the window, and a flipper runs only in a shown one.
        display.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        idle();
        click(display, R.id.play_arrow);
        // The flipper starts at page 1 after the right arrow. Play, then 2.1 s, gives one flip to
        // page 2, so the flip interval is at most 2.1 s.
        idleFor(2100);
        assertEquals(2, ((AdapterViewFlipper) display.findViewById(R.id.vf)).getDisplayedChild());
    }
}
