/*
 * Robolectric tests of the launch path and the profile screen. After 4 s, Splash opens UserInfo
 * when no name is saved, or MainActivity once Utils holds one. UserInfo saves the name and age
 * through Utils shared preferences and opens MainActivity. If the name is empty or the age is at
 * position 0, it shows a custom toast, saves nothing and stays.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartAndProfileTest extends AppHost {

    @Test
    public void splashOpensTheProfileOnAFirstRunAfterFourSeconds() {
        Splash splash = start(Splash.class, new Intent(app(), Splash.class));
        // Waits 3900 ms and then 100 ms more, so the check brackets the 4 s delay exactly.
        idleFor(3900);
        assertNull(nextStartedClass(splash));
        idleFor(100);
        assertEquals(UserInfo.class.getName(), nextStartedClass(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensTheHomeScreenOnceANameIsSaved() {
        new Utils().saveInSharedPreference(Global.nameKey, app(), "Asha");
        Splash splash = start(Splash.class, new Intent(app(), Splash.class));
        idleFor(4000);
        assertEquals(MainActivity.class.getName(), nextStartedClass(splash));
    }

    @Test
    public void profileSavesNameAndAgeThenOpensHome() {
        UserInfo profile = start(UserInfo.class, new Intent(app(), UserInfo.class));
        ((EditText) profile.findViewById(R.id.name_et)).setText("Asha Rao");
        ((Spinner) profile.findViewById(R.id.age_spinner)).setSelection(5);
        click(profile, R.id.done_btn);
        assertEquals("Asha Rao", new Utils().getFromSharedPreference(Global.nameKey, app()));
        // The spinner position 5 is stored as the text "5".
        assertEquals("5", new Utils().getFromSharedPreference(Global.ageKey, app()));
        assertEquals(MainActivity.class.getName(), nextStartedClass(profile));
    }

    @Test
    public void profileWithoutNameOrAgeShowsEnterTheDetailsAndStays() {
        UserInfo profile = start(UserInfo.class, new Intent(app(), UserInfo.class));
        ((Spinner) profile.findViewById(R.id.age_spinner)).setSelection(3);
        click(profile, R.id.done_btn);
        assertToastAndNothingSaved(profile);

        ((EditText) profile.findViewById(R.id.name_et)).setText("Asha");
        ((Spinner) profile.findViewById(R.id.age_spinner)).setSelection(0);
        click(profile, R.id.done_btn);
        assertToastAndNothingSaved(profile);
    }

    private static void assertToastAndNothingSaved(UserInfo profile) {
        View toast = ShadowToast.getLatestToast().getView();
        // The toast uses a custom view, so its text is read from R.id.text rather than from
        // getTextOfLatestToast.
        assertEquals("Enter the details", ((TextView) toast.findViewById(R.id.text)).getText().toString());
        assertNull(nextStartedClass(profile));
        // Expects a non-null empty value for a name never saved.
        assertFalse(new Utils().getFromSharedPreference(Global.nameKey, app()).length() > 0);
        // Clears recorded toasts, so the second check in the same test cannot pass on the first
        // toast.
        ShadowToast.reset();
    }
}
