/*
 * Boots the app under Robolectric and prints what its first real screen shows. It follows the
 * intent Splash queued, builds that activity with the same intent and walks the view tree.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start, not a test: the host's part under Robolectric. It creates the launcher (Splash), lets
 * its 4 s pass, creates the activity that Splash started and prints the texts that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Gives every media source a 200 ms length and no preparation delay. Robolectric's media
        // player otherwise throws on a source it has no info for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> screenClass =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Building with next keeps the extras Splash put on the intent.
        Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
        shadowOf(getMainLooper()).idle();
        System.out.println("Screen: " + screenClass.getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    /**
     * Walks depth-first. A shown TextView, including buttons and edit fields, prints its text, or
     * its hint in brackets when the text is empty.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
