/*
 * Robolectric tests for the home screen, MainActivity with its MainFragment. They cover the stored
 * coins, the top scorer, the category list, the connection banner, background music and the
 * settings dialog. Each test stores a player name before starting the screen. Music state is read
 * by reflecting into LoopMediaPlayer's current player. The network tests change the shadow
 * ConnectivityManager and send the connectivity broadcast that ConnectionCheck's receiver listens
 * for.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class HomeTest extends AppHost {

    private MainActivity openHome() {
        new Utils().saveInSharedPreference(Global.nameKey, app(), "Asha");
        return start(MainActivity.class, new Intent(app(), MainActivity.class));
    }

    private static MainFragment fragment(MainActivity home) {
        return (MainFragment) home.getSupportFragmentManager().findFragmentById(R.id.screen_changer);
    }

    /** Whether the loop's current player is playing. */
    static boolean playing(LoopMediaPlayer loop) throws Exception {
        // The current player is private, so it is read by reflection, and its shadow's state shows
        // whether it has started.
        Field current = LoopMediaPlayer.class.getDeclaredField("mCurrentPlayer");
        current.setAccessible(true);
        MediaPlayer player = (MediaPlayer) current.get(loop);
        return shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
    }

    /** The newest banner in main_layout (each change adds one). */
    private static String banner(MainActivity home) {
        // Each connectivity change adds a new label to main_layout, so the last child holds the
        // latest banner.
        RelativeLayout main = home.findViewById(R.id.main_layout);
        TextView last = (TextView) main.getChildAt(main.getChildCount() - 1);
        return last.getText().toString();
    }

    private static RecyclerView categories(MainActivity home) {
        RecyclerView list = home.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        // The list is laid out by hand so that view holders exist for the category items.
        list.layout(0, 0, 4000, 400);
        return list;
    }

    @Test
    public void homeShowsCoinsCategoriesBannerMusicAndTopScorer() throws Exception {
        // Of the two stored scores, 240 is the highest. The home screen shows only the first word
        // of that player's name, along with the score.
        addScore("Ravi Kumar", "240");
        addScore("Meena Das", "90");
        MainActivity home = openHome();

        // With no coins stored, the screen shows 200.
        assertEquals("200", text(home, R.id.coins));
        assertEquals("Internet Connected", banner(home));
        assertEquals("Ravi", text(home, R.id.topNames));
        assertEquals("240", text(home, R.id.topCoins));
        assertTrue(playing(fragment(home).player));

        RecyclerView list = categories(home);
        // There are fifteen categories, and the first card opens DisplayData for Alphabets.
        assertEquals(15, list.getAdapter().getItemCount());
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_card_main));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(DisplayData.class.getName(), opened.getComponent().getClassName());
        assertEquals("Alphabets", opened.getStringExtra("Category"));

        click(home, R.id.Topper);
        assertEquals(LeaderBoard.class.getName(), nextStartedClass(home));
    }

    @Test
    public void homeKeepsTheCoinsAlreadyStored() {
        setCoins("35");
        // A stored value is shown as it is and left unchanged, not reset to 200.
        assertEquals("35", text(openHome(), R.id.coins));
        assertEquals("35", coins());
    }

    @Test
    public void settingsDialogTurnsMusicAndSoundsOffAndOnAndOpensTheProfile() throws Exception {
        MainActivity home = openHome();
        MainFragment fragment = fragment(home);
        LoopMediaPlayer music = fragment.player;

        click(home, R.id.Settings);
        ImageView musicIcon = dialog().findViewById(R.id.volume_img);
        ImageView soundIcon = dialog().findViewById(R.id.volume_sound_img);
        // Turning music off stops the current player. Turning it on builds a new LoopMediaPlayer
        // instead of restarting the old one.
        clickInDialog(R.id.volumeBtn);
        assertEquals(false, Global.volumeBgKey);
        assertFalse(playing(music));
        assertEquals(R.drawable.ic_volume_off, shadowOf(musicIcon.getDrawable()).getCreatedFromResId());
        clickInDialog(R.id.volumeBtn);
        assertEquals(true, Global.volumeBgKey);
        assertNotSame(music, fragment.player);
        assertEquals(R.drawable.ic_speak, shadowOf(musicIcon.getDrawable()).getCreatedFromResId());

        // The sound toggle only flips Global.volumeSoundKey and its icon; the music player is not
        // involved.
        clickInDialog(R.id.volumeSoundBtn);
        assertEquals(false, Global.volumeSoundKey);
        assertEquals(R.drawable.ic_notifications_off, shadowOf(soundIcon.getDrawable()).getCreatedFromResId());
        clickInDialog(R.id.volumeSoundBtn);
        assertEquals(true, Global.volumeSoundKey);
        assertEquals(R.drawable.ic_notifications, shadowOf(soundIcon.getDrawable()).getCreatedFromResId());

        clickInDialog(R.id.cancel);
        assertFalse(dialog().isShowing());
        click(home, R.id.Settings);
        clickInDialog(R.id.edit_btn_dialog);
        assertFalse(dialog().isShowing());
        assertEquals(UserInfo.class.getName(), nextStartedClass(home));
    }

    @Test
    public void backAsksBeforeClosingTheHomeScreen() {
        assertBackAsksBeforeLeaving(openHome());
    }

    @Test
    public void bannerAndCategoriesFollowTheDevicesNetwork() {
        MainActivity home = openHome();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network makes ConnectivityReceiver.isConnected false. The broadcast then
        // brings the disconnected banner.
        shadowOf(cm).setActiveNetworkInfo(null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals("Internet Disconnected", banner(home));

        RecyclerView list = categories(home);
        // While offline, a category card opens nothing. It shows an AlertDialog whose positive
        // button opens the Wi-Fi settings instead.
        click(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.layout_card_main));
        assertEquals(null, nextStartedClass(home));
        assertTrue(dialog().isShowing());
        ((android.support.v7.app.AlertDialog) dialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void aClosedHomeScreenNoLongerHearsTheNetwork() {
        MainActivity home = openHome();
        home.onBackPressed();
        clickInDialog(R.id.yes_btn_dialog);
        // The broadcast is sent after the home screen is destroyed, and it must go through without
        // a running screen to receive it. The home opened next reads the current network state
        // when it starts and shows it as disconnected.
        shown.pause().stop().destroy();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals("Internet Disconnected", banner(openHome()));
    }

    @Test
    public void homeBuiltWithMusicOffStaysSilentUntilMusicIsTurnedOn() throws Exception {
        // Music is off before the screen is built, so no player exists. Turning music on and then
        // resuming must create one and play it.
        Global.volumeBgKey = false;
        MainActivity home = openHome();
        assertEquals(null, fragment(home).player);
        click(home, R.id.Settings);
        clickInDialog(R.id.volumeBtn);
        shown.pause().resume();
        assertTrue(playing(fragment(home).player));
    }

    @Test
    public void musicTurnedOffThenOnFromANewerHomeResumesAFreshPlayer() throws Exception {
        MainActivity first = openHome();
        ActivityController<? extends Activity> firstShown = shown;
        click(first, R.id.Settings);
        clickInDialog(R.id.volumeBtn);
        LoopMediaPlayer released = fragment(first).player;
        firstShown.pause();
        MainActivity second = openHome();
        click(second, R.id.Settings);
        clickInDialog(R.id.volumeBtn);
        firstShown.resume();
        assertNotSame(released, fragment(first).player);
        assertTrue(playing(fragment(first).player));
    }
}
