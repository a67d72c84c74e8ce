package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.google.firebase.firestore.FirebaseFirestore;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part for the tests: media info for MediaPlayer.create, a fresh document store and the
 * app's static settings back at their start values before each test, and short ways to drive the
 * screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    @Before
    public void resetHost() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
        // Frames drawn for endless animations (QuizThree's pulsator) would move the clock on by
        // themselves and run the quizzes' timers out.
        ShadowChoreographer.setPaused(true);
        Global.volumeBgKey = true;
        Global.volumeSoundKey = true;
        // One process runs all the tests: each starts with a fresh document store, and with no
        // local receivers left from the activities of earlier tests.
        for (Field single : new Field[]{FirebaseFirestore.class.getDeclaredField("instance"),
                LocalBroadcastManager.class.getDeclaredField("mInstance")}) {
            single.setAccessible(true);
            single.set(null, null);
        }
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs what is due, a few frames at a time: with frames paused, a layout pass holds back later
     * posts until the clock reaches the next frame.
     */
    static void idle() {
        for (int frame = 0; frame < 5; frame++) {
            shadowOf(getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
    }

    /** Lets time pass in short steps, so that the frames between them let posts through. */
    static void idleFor(long millis) {
        for (long step = 50; millis > 0; millis -= step) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.min(step, millis)));
        }
    }

    /** The screen started last, whose lifecycle a test drives as Android does. */
    static ActivityController<? extends Activity> shown;

    static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        shown = controller;
        idle();
        return controller.get();
    }

    static Activity startNext(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    static String nextStartedClass(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 4000, 4000);
        return list;
    }

    /** Clicks the first item of the list whose view with textId shows text. */
    static void clickItem(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            TextView label = item.findViewById(textId);
            if (label.getText().toString().equals(text)) {
                click(textId == R.id.tv_card ? item.findViewById(R.id.cardView) : label);
                return;
            }
        }
        throw new AssertionError("no item shows " + text);
    }

    /** A leaderboard row as "rank image id, name, score". */
    static String row(RecyclerView rows, int position) {
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        ImageView rank = row.findViewById(R.id.score_pos_et);
        return shadowOf(rank.getDrawable()).getCreatedFromResId() + " "
                + ((TextView) row.findViewById(R.id.score_name_et)).getText() + " "
                + ((TextView) row.findViewById(R.id.score_score_et)).getText();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void clickInDialog(int id) {
        click(dialog().findViewById(id));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    static void setCoins(String coins) {
        new Utils().saveInSharedPreference(Global.coinsKey, app(), coins);
    }

    static String coins() {
        return new Utils().getFromSharedPreference(Global.coinsKey, app());
    }

    static void addScore(String name, String score) {
        Map<String, String> data = new HashMap<>();
        data.put("name", name);
        data.put("score", score);
        FirebaseFirestore.getInstance().collection("ScoreData").add(data);
        idle();
    }

    /**
     * Opens the category browser as a tapped category card does, and lets its documents arrive.
     */
    static DisplayData openCategory(String category) {
        Intent intent = new Intent(app(), DisplayData.class).putExtra("Category", category);
        return start(DisplayData.class, intent);
    }

    /**
     * Reaches a quiz as the user does: the category browser's quiz button, then the dialog's button
     * (0 when the category goes straight to a quiz); the browser then pauses and stops under it.
     */
    static Activity openQuiz(String category, int dialogButton) throws Exception {
        Intent intent = new Intent(app(), DisplayData.class).putExtra("Category", category);
        ActivityController<DisplayData> display = Robolectric.buildActivity(DisplayData.class, intent).setup();
        idle();
        click(display.get(), R.id.quiz_btn);
        if (dialogButton != 0) {
            clickInDialog(dialogButton);
        }
        display.pause().stop();
        return startNext(display.get());
    }

    /** The pause dialog holds the quiz's timer, also while the screen pauses and resumes under it. */
    static void assertPauseDialogHoldsTheTimer(Activity quiz, int timer) {
        click(quiz, R.id.timer_layout_sib);
        String left = text(quiz, timer);
        shown.pause().resume();
        idleFor(30000);
        assertEquals(left, text(quiz, timer));
    }

    /** Back asks first: "no" keeps the screen open, "yes" closes it. */
    static void assertBackAsksBeforeLeaving(Activity screen) {
        screen.onBackPressed();
        clickInDialog(R.id.no_btn_dialog);
        assertFalse(dialog().isShowing());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        clickInDialog(R.id.yes_btn_dialog);
        assertTrue(screen.isFinishing());
    }

    /** A spend with just its cost in coins is refused: the not-enough-coins notice, coins kept. */
    static void assertRefused(Activity quiz, int button, String coins) {
        setCoins(coins);
        click(quiz, button);
        assertEquals(true, dialog().isShowing() && dialog().findViewById(R.id.ok_btn_dialog) != null);
        assertEquals(coins, coins());
        clickInDialog(R.id.ok_btn_dialog);
    }
}
