/*
 * Builds the home screen: a banner ad, a coin count read from shared preferences, a horizontal
 * category list, a settings dialog, looping background music and a tile naming the top scorer.
 * showTextView rebuilds the category adapter at start-up and whenever onNetworkConnectionChanged
 * reports a change, and each time it also shows a short-lived green or red status banner.
 * Global.volumeBgKey decides whether LoopMediaPlayer is paused in onPause and created or resumed in
 * onResume, and the settings dialog recreates or releases the player; Global.volumeSoundKey gates the click
 * sound. A Firestore snapshot listener keeps list_data sorted so that its first entry fills the
 * top scorer tile; onDestroyView removes it and releases the click sound.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;

import hari.bounceview.BounceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

public class MainFragment extends Fragment implements ConnectivityReceiver.ConnectivityReceiverListener {

    private int[] images;
    private CategoryAdapter ca;
    private String[] category_list;
    private RecyclerView recyclerView;
    Utils utils = new Utils();
    private TextView coins;
    private TextView topName;
    private TextView topCoins;
    private RelativeLayout relativeLayout;
    private RelativeLayout volumeBtn;
    private RelativeLayout settingsDialog;
    private ImageView volumeImg;
    private AdView mAdView;
    private MediaPlayer genericSound;
    private RelativeLayout topper;
    private FirebaseFirestore firestore;
    private ListenerRegistration scoreListener;
    /**
     * Every score received from Firestore, re-sorted by score after each event so that index 0 is
     * the highest.
     */
    private List<LeaderBoardModel> list_data;

    /**
     * Playback position in milliseconds, saved by onPause and handed back to the player in
     * onResume.
     */
    private int pausePos;

    /**
     * Background music; null until music is on, and null again once the settings dialog
     * releases it.
     */
    LoopMediaPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        // The Mobile Ads SDK is initialised before the banner's ad request.
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");

        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Stores the starting "200" under Global.coinsKey through Utils while nothing is stored
        // there yet; the same key is read back into the coins text below and again in onResume.
        if (utils.getFromSharedPreference(Global.coinsKey, getActivity()).isEmpty()) {
            utils.saveInSharedPreference(Global.coinsKey, getActivity(), "200");
        }

        Animation slide = AnimationUtils.loadAnimation(getActivity(), R.anim.pulldown);

        firestore = FirebaseFirestore.getInstance();

        list_data = new ArrayList<>();

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setAnimation(slide);

        coins = view.findViewById(R.id.coins);

        topper = view.findViewById(R.id.Topper);
        topName = view.findViewById(R.id.topNames);
        topCoins = view.findViewById(R.id.topCoins);

        relativeLayout = view.findViewById(R.id.main_layout);
        volumeBtn = view.findViewById(R.id.volumeBtn);

        settingsDialog = view.findViewById(R.id.Settings);

        volumeImg = view.findViewById(R.id.volume_img);

        genericSound = MediaPlayer.create(getActivity(), R.raw.generic_btn_sound);

        // Icons are paired by index with category_list below: entry 0 here goes with "Alphabets"
        // and entry 14 with "Vegetables", so a new category must be added to both arrays at the
        // same index.
        images = new int[]{
                R.mipmap.alphabets,
                R.mipmap.animals,
                R.mipmap.birds,
                R.mipmap.bodyparts,
                R.mipmap.colors,
                R.mipmap.days,
                R.mipmap.flowers_,
                R.mipmap.fruits_,
                R.mipmap.months,
                R.mipmap.numbers_,
                R.mipmap.planets_,
                R.mipmap.shapes_,
                R.mipmap.sports,
                R.mipmap.transpotation_vehical,
                R.mipmap.vegetables,
        };

        category_list = new String[]{
                "Alphabets",
                "Animals",
                "Birds",
                "BodyParts",
                "Colors",
                "Days",
                "Flowers",
                "Fruits",
                "Months",
                "Numbers",
                "Planets",
                "Shapes",
                "Sports",
                "Transportation",
                "Vegetables"
        };

        recyclerView.setHasFixedSize(true);
        // A horizontal, non-reversed layout, so the categories scroll sideways in array order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // Must run after images, category_list and the layout manager are set, because
        // showTextView builds the category adapter from them.
        checkConnection();

        String value = utils.getFromSharedPreference(Global.coinsKey, getActivity());
        coins.setText(value);

        topper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the top scorer tile opens the full LeaderBoard activity.
                startActivity(new Intent(getActivity(), LeaderBoard.class));
            }
        });

        settingsDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Global.volumeSoundKey) {
                    genericSound.start();
                }

                final Dialog dialog = new Dialog(getActivity());

                BounceView.addAnimTo(dialog);

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.setting_dialog);

                final ImageView soundimg = dialog.findViewById(R.id.volume_sound_img);

                final ImageView bgimg = dialog.findViewById(R.id.volume_img);

                // Icons are changed only when a flag is false; otherwise the layout's own images
                // stay.
                if (!Global.volumeBgKey) {
                    bgimg.setImageResource(R.drawable.ic_volume_off);
                }

                if (!Global.volumeSoundKey) {
                    soundimg.setImageResource(R.drawable.ic_notifications_off);
                }

                // This volumeBtn is the dialog's own button and shadows the fragment field of the
                // same name.
                RelativeLayout volumeBtn = dialog.findViewById(R.id.volumeBtn);
                BounceView.addAnimTo(volumeBtn).setScaleForPopOutAnim(1.1f, 1.1f);
                volumeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // When on, releases the music and clears the flag; when off, starts a new
                        // LoopMediaPlayer and sets the flag, so onPause and onResume then handle
                        // the new player.
                        if (Global.volumeBgKey) {
                            player.ReleaseSound();
                            player = null;
                            bgimg.setImageResource(R.drawable.ic_volume_off);
                            Global.volumeBgKey = false;
                        } else {
                            player = new LoopMediaPlayer(getActivity(), R.raw.main_sound);
                            bgimg.setImageResource(R.drawable.ic_speak);
                            Global.volumeBgKey = true;
                        }
                    }
                });


                RelativeLayout volumeSoundBtn = dialog.findViewById(R.id.volumeSoundBtn);
                BounceView.addAnimTo(volumeSoundBtn).setScaleForPopOutAnim(1.1f, 1.1f);
                volumeSoundBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only flips Global.volumeSoundKey and its icon; every click sound here
                        // checks that flag before playing.
                        if (Global.volumeSoundKey) {

                            soundimg.setImageResource(R.drawable.ic_notifications_off);
                            Global.volumeSoundKey = false;
                        } else {
                            soundimg.setImageResource(R.drawable.ic_notifications);
                            Global.volumeSoundKey = true;
                        }
                    }
                });

                RelativeLayout edit_btn_dialog = dialog.findViewById(R.id.edit_btn_dialog);
                BounceView.addAnimTo(edit_btn_dialog).setScaleForPopOutAnim(1.1f, 1.1f);
                edit_btn_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Global.volumeSoundKey) {
                            genericSound.start();
                        }
                        // Opens UserInfo and closes the settings dialog in the same tap.
                        startActivity(new Intent(getActivity(), UserInfo.class));
                        dialog.cancel();

                    }
                });

                ImageView cancel = dialog.findViewById(R.id.cancel);
                Animation menu = AnimationUtils.loadAnimation(getActivity(), R.anim.pulse);
                cancel.startAnimation(menu);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                // A new dialog with fresh listeners is built on every tap of the settings button.
                dialog.show();
            }
        });

        // Registered last, once topName and topCoins exist for the listener to fill.
        getData();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        if (Global.volumeBgKey) {
            // The position is saved only when music is on; otherwise pausePos keeps its previous
            // value.
            pausePos = player.PauseSound();
        }
        super.onPause();
    }


    @Override
    public void onDestroyView() {
        scoreListener.remove();
        genericSound.release();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // player is set only with music on, so it can still be null here.
        if (player != null) {
            player.ReleaseSound();
        }
        // A destroyed home screen no longer hears network changes; a newer one that is showing
        // stays the listener.
        if (ConnectivityReceiver.connectivityReceiverListener == this) {
            ConnectionCheck.getInstance().setConnectivityListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void checkConnection() {
        // Reads the current state once through ConnectivityReceiver, then builds the category list
        // and the banner from it.
        boolean isConnected = ConnectivityReceiver.isConnected();
        showTextView(isConnected);
    }


    // Showing the status in TextView
    private void showTextView(boolean isConnected) {

        // A new CategoryAdapter is built on every call so that the categories receive the current
        // connection state.
        ca = new CategoryAdapter(images, category_list, isConnected, getActivity());
        recyclerView.setAdapter(ca);

        // Full width, wrapped height and a weight of 1.0 for the banner.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
        );

        final TextView ProgrammaticallyTextView = new TextView(getActivity());

        // Set the TextView layout parameters
        ProgrammaticallyTextView.setLayoutParams(lp);

        // Center the TextView text
        ProgrammaticallyTextView.setGravity(Gravity.CENTER);

        // Set TextView text color
        ProgrammaticallyTextView.setTextColor(getResources().getColor(R.color.colorWhite));


        ProgrammaticallyTextView.setPadding(5, 5, 5, 5);

        ProgrammaticallyTextView.setTextSize(12);

        String message;
        int color;

        if (isConnected) {
            message = "Internet Connected";
            color = R.color.colorGreen;

            ProgrammaticallyTextView.setText(message);
            ProgrammaticallyTextView.setBackgroundColor(getResources().getColor(color));

        } else {
            message = "Internet Disconnected";
            color = R.color.colorRed;

            ProgrammaticallyTextView.setText(message);
            ProgrammaticallyTextView.setBackgroundColor(getResources().getColor(color));
        }

        // Each call adds a new banner view to main_layout.
        relativeLayout.addView(ProgrammaticallyTextView);

        // Hides the banner 2000 ms after it is shown; a no-argument Handler posts to the looper of
        // the thread that calls showTextView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ProgrammaticallyTextView.setVisibility(View.GONE);
            }
        }, 2000);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (Global.volumeBgKey) {
            // Created only when background music is on, as in the quizzes; a home screen built
            // with music off gets its player here or from the settings dialog once music is on.
            if (player == null) {
                player = new LoopMediaPlayer(getActivity(), R.raw.main_sound);
            }
            // Resumes from pausePos; on the first resume this is still 0, so the player seeks to
            // the start.
            player.ResumeSound(pausePos);
        }

        // Registers this fragment for network changes, which arrive through
        // onNetworkConnectionChanged.
        ConnectionCheck.getInstance().setConnectivityListener(this);

        // Re-read on every resume, so the coin text follows whatever is stored under
        // Global.coinsKey at that moment.
        String value = utils.getFromSharedPreference(Global.coinsKey, getActivity());
        coins.setText(value);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showTextView(isConnected);
    }

    private void getData() {

        scoreListener = firestore.collection("ScoreData").addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(@Nullable QuerySnapshot queryDocumentSnapshots, @Nullable FirebaseFirestoreException e) {

                if (e != null) {
                    // On a listener error only a toast is shown; list_data and the tile stay as
                    // they were.
                    Toast.makeText(getActivity(), "errMSG" + e, Toast.LENGTH_SHORT).show();
                } else {

                    // The first snapshot reports every existing document as ADDED and later
                    // snapshots add only new ones; modified or removed documents leave list_data
                    // unchanged.
                    for (DocumentChange doc : queryDocumentSnapshots.getDocumentChanges()) {
                        if (doc.getType() == DocumentChange.Type.ADDED) {
                            LeaderBoardModel scoreData = doc.getDocument().toObject(LeaderBoardModel.class);
                            list_data.add(scoreData);
                        }
                    }

                    Collections.sort(list_data, new Comparator<LeaderBoardModel>() {
                        @Override
                        public int compare(LeaderBoardModel o1, LeaderBoardModel o2) {
                            // Highest score first: scores 50 (o1) and 90 (o2) give 40, which
                            // places o1 after o2.
                            return Integer.valueOf(o2.getScore()) - Integer.valueOf(o1.getScore());
                        }
                    });

                    try {

                        // An empty list makes get(0) throw; the catch below prints the error, and
                        // the tile keeps its old text.
                        String fullName = list_data.get(0).getName();
                        String[] word = fullName.split(" ");
                        // Only the first word is shown, so a name of "Top Player" appears as
                        // "Top".
                        String firstName = word[0];
                        firstName = firstName.trim();

                        topName.setText(firstName);
                        topCoins.setText(list_data.get(0).getScore());
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                }
            }
        });

    }
}
