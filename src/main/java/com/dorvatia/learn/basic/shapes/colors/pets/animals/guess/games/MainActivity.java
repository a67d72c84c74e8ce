/*
 * Hosts MainFragment in the screen_changer container, keeps the navigation drawer locked shut, and
 * replaces the default back behaviour with a confirmation dialog. Each back press builds a new
 * dialog carrying a banner ad. The yes button closes the activity, and the no button only
 * dismisses the dialog. A shared button sound plays on each of these presses whenever
 * Global.volumeSoundKey is set.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.firestore.FirebaseFirestore;

import hari.bounceview.BounceView;

public class MainActivity extends AppCompatActivity {

    private AdView mAdViewBackPress;
    private MediaPlayer genericSound;
    private FirebaseFirestore firestore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // One click sound, reused by the back press and by both dialog buttons.
        genericSound = MediaPlayer.create(this, R.raw.generic_btn_sound);

        firestore = FirebaseFirestore.getInstance();


        MainFragment fragment = new MainFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace swaps out whatever fragment is already in the container rather than stacking
        // another on top.
        transaction.replace(R.id.screen_changer, fragment);
        transaction.commit();

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // While locked closed, the drawer can't be opened by a swipe.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onBackPressed() {

        // This override doesn't call super, so back alone won't close the activity; only the
        // dialog's yes button here calls finish.
        if (Global.volumeSoundKey) {
            genericSound.start();
        }

        final Dialog dialog = new Dialog(this);

        BounceView.addAnimTo(dialog);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android requires window features to be requested before content is set, so this must
        // come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.backpress_dialog);

        // Looked up from the dialog after its content is set; a fresh ad request is made every
        // time the dialog opens.
        mAdViewBackPress = dialog.findViewById(R.id.adViewBackPress);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdViewBackPress.loadAd(adRequest);

        final RelativeLayout yes_btn_dialog = dialog.findViewById(R.id.yes_btn_dialog);
        BounceView.addAnimTo(yes_btn_dialog).setScaleForPopOutAnim(1.1f, 1.1f);
        yes_btn_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Global.volumeSoundKey) {
                    genericSound.start();
                }

                dialog.cancel();
                // cancel runs first, so the dialog is dismissed before the activity finishes.
                finish();
            }
        });

        final RelativeLayout no_btn_dialog = dialog.findViewById(R.id.no_btn_dialog);
        BounceView.addAnimTo(no_btn_dialog).setScaleForPopOutAnim(1.1f, 1.1f);
        no_btn_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Global.volumeSoundKey) {
                    genericSound.start();
                }

                dialog.cancel();
            }
        });

        dialog.show();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        genericSound.release();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the options menu has no entries.
        return true;
    }

}
