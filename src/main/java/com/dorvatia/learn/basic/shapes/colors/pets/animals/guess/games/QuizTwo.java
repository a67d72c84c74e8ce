/*
 * A timed four-choice quiz screen. Each round loads an image with Glide and offers that item's
 * value plus three distinct wrong values from the same list, shuffled into a QuizTwo_Adapter. The
 * category and list arrive as intent extras: "Alphabets" selects the DisplayModel list and any
 * other category selects the ViewFlipperModel list. ChangeQuestion advances the shared ques index
 * and starts an 11-second CountDownTimer whose onFinish calls ChangeQuestion again. The hint,
 * two-option, skip and pause actions cancel or reuse that timer and restart it from timeleft.
 * Coins are a string in shared preferences: helpers spend 20, 10 or 30, a correct answer adds 3,
 * and a rewarded video adds its amount.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.mlsdev.animatedrv.AnimatedRecyclerView;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import hari.bounceview.BounceView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class QuizTwo extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * Holds the coin balance as a string under Global.coinsKey, and the player name under
     * Global.nameKey. Every coin change here reads the stored string, parses it, adjusts it and
     * writes it back.
     */
    Utils utils = new Utils();
    /**
     * Number of questions in a run, taken from whichever list the category selected.
     * ChangeQuestion shows the score dialog once ques reaches it.
     */
    private int lenght;
    /**
     * Only one of these two lists is set, chosen by the category in onCreate. Every later branch
     * repeats the same case-insensitive "Alphabets" test to pick it.
     */
    private List<DisplayModel> imageTwo_A;
    private List<ViewFlipperModel> imageOne_O;
    private QuizTwo_Adapter adapter;
    private RelativeLayout hintBtn, twoOptions, coins_layout, pause, watchBtn, passQuestion;
    Handler handler;
    TextView coins,tv_count_score,tv_watch;
    ImageView imgview;
    private AnimatedRecyclerView recyclerView;
    /**
     * correct_ans is the value of the question on screen. It is compared ignoring case when
     * distractors are picked, and it is handed to each adapter.
     */
    private String category, correct_ans, unityGameID = "YOUR_UNITY_GAME_ID";
    private FirebaseFirestore firestore;
    private MediaPlayer hintSound, skipSound, twoOptionSound, coinsCollectionSound, coinsDropSound, genericSound;
    /**
     * Whole seconds left, from the latest tick. Every resume path calls StopWatch(timeleft *
     * 1000L), so a pause at 7 restarts a 7000 ms timer.
     */
    private long timeleft;
    /**
     * The four options of the current question, cleared and refilled by ChangeQuestion. twoOptions
     * draws from it, so it must still hold those four entries when the button is pressed.
     */
    private List<String> list = new ArrayList<>();
    private CountDownTimer countDownTimer;
    private Animation click_anim, extra_click_anim;
    public int counter;
    /**
     * Becomes true on the first tick of a timer and false when it finishes. ChangeQuestion,
     * hintMethod, playPause and onDestroy only cancel the timer while it is true.
     */
    private Boolean running = false;
    /**
     * Background music loop. It exists only while Global.volumeBgKey is on and the activity is
     * resumed: onPause releases and nulls it, and onResume builds it again.
     */
    private LoopMediaPlayer player;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * score counts correct answers in this run. ques is the index of the next question to show and
     * is bumped at the end of every ChangeQuestion call.
     */
    private int score = 0, ques = 0;
    private AdView mAdView, mAdViewPause,mAdViewBackPress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_two);
        // The caller must supply a "category" string extra and a serializable "list" of the model
        // type that matches it. The cast is unchecked, and a missing category fails at
        // equalsIgnoreCase.
        category = getIntent().getStringExtra("category");
        Bundle bundle1 = getIntent().getExtras();
        if(category.equalsIgnoreCase("Alphabets")){
            imageTwo_A = (List<DisplayModel>) bundle1.getSerializable("list");
            lenght = imageTwo_A.size();
        }else{
            imageOne_O = (List<ViewFlipperModel>) bundle1.getSerializable("list");
            lenght = imageOne_O.size();
        }

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        UnityAdsListener adsListener = new UnityAdsListener();
        UnityAds.initialize(this,unityGameID,adsListener);


        click_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_coins);
        extra_click_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.extra_shake_coins);

        // Music starts here only when the background-volume setting is on. onResume recreates it
        // after each pause under the same setting.
        if (Global.volumeBgKey) {
            player = new LoopMediaPlayer(QuizTwo.this, R.raw.bg_music);
        }

        // The six effect players are created once per activity and released together in onDestroy.
        hintSound = MediaPlayer.create(this, R.raw.hint_sound);
        skipSound = MediaPlayer.create(this, R.raw.skip_sound);
        twoOptionSound = MediaPlayer.create(this, R.raw.two_options_btn);
        coinsCollectionSound = MediaPlayer.create(this, R.raw.coins_collection_sound);
        coinsDropSound = MediaPlayer.create(this, R.raw.coins_drop_sound);
        genericSound = MediaPlayer.create(this, R.raw.generic_btn_sound);

        // Order matters: initilization finds the views that ClickListenrs and ChangeQuestion use.
        // ChangeQuestion then shows the first question and starts its timer.
        initilization();
        ClickListenrs();

        ChangeQuestion();

        // The coin label starts from the stored balance; later changes update the label and the
        // stored value together.
        String coins_update = utils.getFromSharedPreference(Global.coinsKey, QuizTwo.this);
        coins.setText(coins_update);

        // This activity is the rewarded-video listener, so onRewarded credits coins and
        // onRewardedVideoAdClosed loads the next ad.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        loadRewardedVideoAd();

    }

    /**
     * Requests a rewarded video for a fixed ad unit. It is called once at creation and again after
     * each ad closes, so a fresh ad is requested each time.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-3940256099942544/5224354917",
                new AdRequest.Builder().build());
    }

    /**
     * Wires the hint, pause, watch, two-options and skip buttons. Each paid helper checks the
     * stored balance before spending, and each insufficient-coins dialog restarts the timer from
     * timeleft.
     */
    private void ClickListenrs() {

        hintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintMethod();
            }
        });

        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Global.volumeSoundKey) {
                    genericSound.start();
                }
                playPause();
            }
        });

        watchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Unity ad is shown only when ready. Its listener callbacks are empty, so
                // watching it never changes coins here.
                if (UnityAds.isReady()) {
                    Toast.makeText(QuizTwo.this, "Loading..", Toast.LENGTH_SHORT).show();
                    UnityAds.show(QuizTwo.this);
                } else {
                    Toast.makeText(QuizTwo.this, "Not Loaded", Toast.LENGTH_SHORT).show();
                }
            }
        });


        twoOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Global.volumeSoundKey) {
                    twoOptionSound.start();
                }

                String coins_update = utils.getFromSharedPreference(Global.coinsKey, QuizTwo.this);

                // Needs strictly more than 10 coins. With 11 coins the option is bought and 1 is
                // left; with exactly 10 the insufficient-coins dialog appears.
                if (Integer.valueOf(coins_update) > 10) {


                    // The shake animation and drop sound play only with sound on. The sound is
                    // posted 300 ms after the shake begins.
                    if (Global.volumeSoundKey) {
                        coins_layout.startAnimation(click_anim);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                coinsDropSound.start();


                            }
                        }, 300);
                    }

                    int a = Integer.valueOf(coins_update) - 10;
                    coins.setText(String.valueOf(a));

                    utils.saveInSharedPreference(Global.coinsKey, QuizTwo.this, String.valueOf(a));


                    // The timer is not cancelled here, so the narrowed choice runs on the same
                    // countdown.
                    twoOptions();

                } else {

                    // The timer stops while the non-cancelable dialog is up. Its OK button is the
                    // only way out and restarts the timer from the saved seconds.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    final Dialog dialog = new Dialog(QuizTwo.this);
                    BounceView.addAnimTo(dialog);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.custom_dialog);


                    RelativeLayout okBtnCancel = dialog.findViewById(R.id.ok_btn_dialog);

                    BounceView.addAnimTo(okBtnCancel).setScaleForPopOutAnim(1.1f, 1.1f);

                    okBtnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (Global.volumeSoundKey) {
                                genericSound.start();
                            }

                            StopWatch(timeleft * 1000L);

                            dialog.dismiss();
                            dialog.cancel();
                        }
                    });

                    dialog.show();

                }

            }
        });

        passQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Global.volumeSoundKey) {
                    skipSound.start();
                }

                String coins_update = utils.getFromSharedPreference(Global.coinsKey, QuizTwo.this);

                // Skipping needs strictly more than 30 coins. For example, a balance of 45 becomes
                // 15, the question is passed without changing score, and the next one appears.
                if (Integer.valueOf(coins_update) > 30) {

                    int a = Integer.valueOf(coins_update) - 30;
                    coins.setText(String.valueOf(a));

                    utils.saveInSharedPreference(Global.coinsKey, QuizTwo.this, String.valueOf(a));


                    if (Global.volumeSoundKey) {
                        coins_layout.startAnimation(click_anim);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                coinsDropSound.start();


                            }
                        }, 300);
                    }


                    // ChangeQuestion cancels the running timer itself and starts a fresh 11-second
                    // one.
                    ChangeQuestion();

                } else {

                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    final Dialog dialog = new Dialog(QuizTwo.this);
                    BounceView.addAnimTo(dialog);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.custom_dialog);

                    RelativeLayout okBtnCancel = dialog.findViewById(R.id.ok_btn_dialog);
                    BounceView.addAnimTo(okBtnCancel).setScaleForPopOutAnim(1.1f, 1.1f);

                    okBtnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (Global.volumeSoundKey) {
                                genericSound.start();
                            }

                            StopWatch(timeleft * 1000L);

                            dialog.dismiss();
                            dialog.cancel();
                        }
                    });
                    dialog.show();

                }

            }
        });

    }

    /**
     * Finds every view, gets the Firestore instance used by storeScore, and sets bounce effects.
     * It must run before anything touches these fields.
     */
    private void initilization() {
        hintBtn = findViewById(R.id.hintBtn);
        twoOptions = findViewById(R.id.twoOptions);
        coins_layout = findViewById(R.id.coins_layout);
        pause = findViewById(R.id.timer_layout_sib);
        watchBtn = findViewById(R.id.watchBtn);
        passQuestion = findViewById(R.id.passBtn);
        tv_count_score = findViewById(R.id.tv_score_count);
        coins = findViewById(R.id.coins_quiz_text);
        tv_watch = findViewById(R.id.tv_timer);
        imgview = findViewById(R.id.img);
        recyclerView = findViewById(R.id.anim_recycler_view);
        firestore = FirebaseFirestore.getInstance();

        // The helper buttons pop out to scale 0 and the pause button to 1.1.
        BounceView.addAnimTo(passQuestion).setScaleForPopOutAnim(0f, 0f);
        BounceView.addAnimTo(hintBtn).setScaleForPopOutAnim(0f, 0f);
        BounceView.addAnimTo(twoOptions).setScaleForPopOutAnim(0f, 0f);
        BounceView.addAnimTo(pause).setScaleForPopOutAnim(1.1f, 1.1f);
    }

    public void ChangeQuestion() {

        if (running) {
            countDownTimer.cancel();
        }

        // The old adapter reference is dropped; a new adapter is built below for the next
        // question.
        if (adapter != null) {
            adapter = null;
        }

        // The three helper buttons are enabled again at the start of every question.
        passQuestion.setEnabled(true);
        twoOptions.setEnabled(true);
        hintBtn.setEnabled(true);

        // Clearing first keeps the previous question's options out of both the duplicate check and
        // the new adapter.
        list.clear();

        if (ques < lenght) {

            if (category.equalsIgnoreCase("Alphabets")) {
                Glide.with(this).load(imageTwo_A.get(ques).getImageDetail()).into(imgview);
                correct_ans = imageTwo_A.get(ques).getValue();

                // pick three distinct wrong answers
                for (int i = 1; i < 4; i++) {
                    int size = imageTwo_A.size();
                    // Draws from the whole list; a repeat or a match with the answer decrements i
                    // so the slot is drawn again. The list must therefore hold at least three
                    // values that differ, ignoring case, from the answer and from each other.
                    int random = new Random().nextInt(size);
                    String value = imageTwo_A.get(random).getValue();
                    if ((!list.contains(value)) && (!value.equalsIgnoreCase(correct_ans))) {
                        list.add(value);
                    } else {
                        i--;
                    }
                }

                // The answer is appended last, and the shuffle below moves it to a random one of
                // the four positions.
                list.add(correct_ans);

            } else {
                Glide.with(this).load(imageOne_O.get(ques).getImage()).into(imgview);
                correct_ans = imageOne_O.get(ques).getValue();

                for (int i = 1; i < 4; i++) {
                    int size = imageOne_O.size();
                    int random = new Random().nextInt(size);
                    String value = imageOne_O.get(random).getValue();
                    if ((!list.contains(value)) && (!value.equalsIgnoreCase(correct_ans))) {
                        list.add(value);
                    } else {
                        i--;
                    }
                }
                list.add(correct_ans);

            }

            Collections.shuffle(list);
            // A new adapter receives the shuffled options and the answer. The layout animation
            // then replays for the fresh list.
            adapter = new QuizTwo_Adapter(QuizTwo.this, list, correct_ans);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
            recyclerView.scheduleLayoutAnimation();

            // Eleven seconds per question. Integer division in onTick means 10999 ms remaining
            // shows as 10.
            StopWatch(11000);


        } else {
            // The run is over: an interstitial-style Unity ad shows if one is ready, then the
            // non-cancelable score dialog.
            if (UnityAds.isReady()) {
                UnityAds.show(this);
            }

            final Dialog dialog = new Dialog(QuizTwo.this);
            BounceView.addAnimTo(dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.score_dialog);

            TextView score_text = dialog.findViewById(R.id.final_score);
            score_text.setText("Score: " + score);

            ImageView leaderBoard = dialog.findViewById(R.id.leaderBoard);
            BounceView.addAnimTo(leaderBoard).setScaleForPopOutAnim(1f, 0f);
            leaderBoard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Global.volumeSoundKey) {
                        genericSound.start();
                    }

                    startActivity(new Intent(QuizTwo.this, LeaderBoard.class));
                }
            });


            ImageView next = dialog.findViewById(R.id.next);
            BounceView.addAnimTo(next).setScaleForPopOutAnim(1.1f, 1.1f);
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (Global.volumeSoundKey) {
                        genericSound.start();
                    }

                    // Next opens QuizOne with the same category and the same list, then finishes
                    // this screen.
                    Intent intent = new Intent(QuizTwo.this, QuizOne.class);
                    intent.putExtra("category", category);
                    Bundle bundle = new Bundle();
                    if(category.equalsIgnoreCase("Alphabets")) {
                        bundle.putSerializable("list", (Serializable) imageTwo_A);
                    }else{
                        bundle.putSerializable("list",(Serializable) imageOne_O);
                    }
                    intent.putExtras(bundle);

                    dialog.dismiss();

                    startActivity(intent);
                    finish();
                }
            });



            RelativeLayout backBtn = dialog.findViewById(R.id.backBtn);
            BounceView.addAnimTo(backBtn).setScaleForPopOutAnim(1.1f, 1.1f);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (Global.volumeSoundKey) {
                        genericSound.start();
                    }

                    // Back saves the name and coin balance through storeScore before closing the
                    // screen.
                    storeScore();

                    dialog.cancel();
                    finish();
                }
            });


            ImageView tryAgain = dialog.findViewById(R.id.retry);
            BounceView.addAnimTo(tryAgain).setScaleForPopOutAnim(1f, 0f);
            tryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (Global.volumeSoundKey) {
                        genericSound.start();
                    }

                    // Retry restarts this activity with its own intent, so the same category and
                    // list are replayed.
                    finish();
                    startActivity(getIntent());

                }
            });


            dialog.show();

            // onPause leaves player null until onResume makes it again, and the timer that ends
            // the quiz may run out in between.
            if (player != null) {
                player.ReleaseSound();
            }

            ques = 0;
            score = 0;
        }

        // Runs after both branches; showing the question at index 0 leaves ques at 1.
        ques++;

    }

    /**
     * Builds a two-entry adapter from the current four options. The answer always comes first and
     * the wrong option second, with no shuffle.
     */
    private void twoOptions() {
        List<String> lis = new ArrayList<>();

        // keep the correct answer plus one random wrong answer
        for (int i = 0; i < 2; i++) {
            // Index 0 to 3 assumes list holds exactly the four options from ChangeQuestion.
            // Drawing the answer decrements i, so the loop retries until a wrong value turns up.
            int index = new Random().nextInt(4);
            String opt = list.get(index);
            if (!opt.equalsIgnoreCase(correct_ans)) {
                lis.add(correct_ans);
                lis.add(opt);
                // Setting i to 2 ends the loop after one pair, because the increment then makes it
                // 3.
                i = 2;
            } else {
                i--;
            }
        }

        adapter = new QuizTwo_Adapter(QuizTwo.this, lis, correct_ans);
        recyclerView.setAdapter(adapter);
        recyclerView.scheduleLayoutAnimation();

    }

    /**
     * Replaces countDownTimer with a new timer of the given length that ticks every 1000 ms. Each
     * tick stores the whole seconds in timeleft and shows them. Expiry shows "00" and calls
     * ChangeQuestion, so a timeout moves on without scoring.
     */
    private void StopWatch(long time) {
        countDownTimer = new CountDownTimer(time, 1000) {
            public void onTick(long millisUntilFinished) {
                timeleft = millisUntilFinished / 1000;
                tv_watch.setText(String.valueOf(timeleft));

                running = true;
            }

            public void onFinish() {
                running = false;
                tv_watch.setText("00");

                ChangeQuestion();
            }
        };

        countDownTimer.start();
    }


    @Override
    protected void onPause() {
        // Only the music and the rewarded ad are paused here; the quiz timer keeps counting.
        if (Global.volumeBgKey) {
            player.ReleaseSound();
            player = null;
        }
        mRewardedVideoAd.pause(this);
        super.onPause();
    }


    /**
     * Cancels a running timer before anything else, so the hint dialog, or the not-enough-coins
     * dialog, freezes the countdown until it closes.
     */
    private void hintMethod() {

        if (running) {
            countDownTimer.cancel();
        }

        final String coins_update = utils.getFromSharedPreference(Global.coinsKey, QuizTwo.this);

        // Needs strictly more than 20 coins; for example, 35 coins leaves 15 after the hint.
        if (Integer.valueOf(coins_update) > 20) {


            if (Global.volumeSoundKey) {
                coins_layout.startAnimation(click_anim);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        coinsDropSound.start();


                    }
                }, 300);
            }

            int b = Integer.valueOf(coins_update) - 20;
            coins.setText(String.valueOf(b));

            utils.saveInSharedPreference(Global.coinsKey, QuizTwo.this, String.valueOf(b));


            // split the answer into single characters
            String arr[] = correct_ans.split("(?!^)");
            int bn = arr.length;

            List<String> hint_list = new ArrayList<>();

            // Reading arr[1] requires an answer of at least two characters.
            String a = arr[0];
            String c = arr[1];

            hint_list.add(a);
            hint_list.add(c);

            // reveal the first two or three letters, mask the rest
            if (bn > 3) {
                String d = arr[2];
                hint_list.add(d);

                for (int i = 3; i < bn; i++) {
                    hint_list.add("*");
                }
            } else {
                for (int i = 2; i < bn; i++) {
                    hint_list.add("*");
                }
            }

            final Dialog dialog = new Dialog(QuizTwo.this);
            BounceView.addAnimTo(dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.hint_dialog);

            TextView hint_words = dialog.findViewById(R.id.hint_words_dialog);
            int hint_size = hint_list.size();
            for (int i = 0; i < hint_size; i++) {
                hint_words.append(hint_list.get(i));
            }

            TextView hint_no_of_words = dialog.findViewById(R.id.hint_lengh_dialog);
            // The count is the number of characters, so "HORSE" shows 5.
            hint_no_of_words.setText("No. of Words: " + bn);


            RelativeLayout okBtn = dialog.findViewById(R.id.btn_dialog);
            BounceView.addAnimTo(okBtn).setScaleForPopOutAnim(1f, 0f);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Global.volumeSoundKey) {
                        genericSound.start();
                    }

                    // dismiss does not fire the cancel listener below, so OK restarts the timer
                    // once. Back or an outside tap reaches only the listener.
                    StopWatch(timeleft * 1000L);

                    dialog.dismiss();
                }
            });
            // Closing the hint with back or a tap outside starts the timer again too.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    StopWatch(timeleft * 1000L);
                }
            });

            dialog.show();

        } else {

            // Not enough coins: the timer was already cancelled above, and this dialog's OK
            // restarts it.
            final Dialog dialog = new Dialog(QuizTwo.this);
            BounceView.addAnimTo(dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_dialog);

            RelativeLayout okBtnCancel = dialog.findViewById(R.id.ok_btn_dialog);
            BounceView.addAnimTo(okBtnCancel).setScaleForPopOutAnim(1.1f, 1.1f);
            okBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Global.volumeSoundKey) {
                        genericSound.start();
                    }

                    StopWatch(timeleft * 1000L);

                    dialog.dismiss();
                    dialog.cancel();
                }
            });

            dialog.show();

        }
    }

    /**
     * Cancels unconditionally, so countDownTimer must be non-null. That holds after ChangeQuestion
     * has started a question.
     */
    public void cancelTimer() {
        countDownTimer.cancel();
    }

    /**
     * A correct answer adds 1 to score and 3 coins to the stored balance; for example, 50 becomes
     * 53.
     */
    public void score_update() {
        score++;
        tv_count_score.setText(String.valueOf(score));

        if (Global.volumeSoundKey) {
            coinsCollectionSound.start();
            coins_layout.startAnimation(extra_click_anim);
        }

        String coins_update = utils.getFromSharedPreference(Global.coinsKey, QuizTwo.this);
        int a = Integer.valueOf(coins_update) + 3;
        coins.setText(String.valueOf(a));

        utils.saveInSharedPreference(Global.coinsKey, QuizTwo.this, String.valueOf(a));

    }

    @Override
    protected void onDestroy() {
        // Stops the quiz timer, destroys the rewarded ad and frees the six effect players. The
        // music player is released in onPause, not here.
        if (running) {
            countDownTimer.cancel();
        }
        mRewardedVideoAd.destroy(this);
        hintSound.release();
        skipSound.release();
        twoOptionSound.release();
        coinsCollectionSound.release();
        coinsDropSound.release();
        genericSound.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        mRewardedVideoAd.resume(this);
        super.onResume();
        // The music that onPause released starts again.
        if (Global.volumeBgKey && player == null) {
            player = new LoopMediaPlayer(QuizTwo.this, R.raw.bg_music);
        }
    }


    /**
     * Passed only to UnityAds.initialize. Every callback is empty, so finished, skipped or failed
     * ads change nothing in the quiz.
     */
    private class UnityAdsListener implements IUnityAdsListener{
        @Override
        public void onUnityAdsReady(String s) {
        }

        @Override
        public void onUnityAdsStart(String s) {
        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

        }
    }


    /**
     * Freezes a running timer behind a non-cancelable pause dialog with its own banner ad. Play
     * restarts the countdown from the saved seconds.
     */
    private void playPause() {

        if (Global.volumeSoundKey) {
            genericSound.start();
        }

        if (running) {
            countDownTimer.cancel();
        }

        final Dialog dialog = new Dialog(QuizTwo.this);
        BounceView.addAnimTo(dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.pause_dialog);


        mAdViewPause = dialog.findViewById(R.id.adViewPause);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdViewPause.loadAd(adRequest);

        RelativeLayout okBtn = dialog.findViewById(R.id.play_btn_dialog);
        BounceView.addAnimTo(okBtn).setScaleForPopOutAnim(1.1f, 1.1f);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Global.volumeSoundKey) {
                    genericSound.start();
                }

                StopWatch(timeleft * 1000L);

                dialog.dismiss();

            }
        });

        dialog.show();
    }


    @Override
    public void onBackPressed() {

        if (Global.volumeSoundKey) {
            genericSound.start();
        }

        final Dialog dialog = new Dialog(QuizTwo.this);
        BounceView.addAnimTo(dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.backpress_dialog);

        mAdViewBackPress = dialog.findViewById(R.id.adViewBackPress);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdViewBackPress.loadAd(adRequest);

        RelativeLayout yesBtn = dialog.findViewById(R.id.yes_btn_dialog);
        BounceView.addAnimTo(yesBtn).setScaleForPopOutAnim(1.1f, 1.1f);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Global.volumeSoundKey) {
                    genericSound.start();
                }

                // Yes cancels the dialog and finishes the screen without saving a score.
                dialog.cancel();
                finish();

            }
        });

        RelativeLayout noBtn = dialog.findViewById(R.id.no_btn_dialog);
        BounceView.addAnimTo(noBtn).setScaleForPopOutAnim(1.1f, 1.1f);
        noBtn.setOnClickListener(new View.OnClickListener() {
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


    /**
     * This stores the player's name together with the current coin balance as the "score", not the
     * quiz score, as a new document in "ScoreData" on each call. A failure shows a toast.
     */
    public void storeScore(){

        String name = utils.getFromSharedPreference(Global.nameKey, this);
        String score = utils.getFromSharedPreference(Global.coinsKey, this);
        // Both fields go in as strings, the coin balance included.
        Map<String,String> map = new HashMap<>();
        map.put("name",name);
        map.put("score",score);

        // add creates a new document with a generated id on each call, so repeated saves add
        // separate entries.
        firestore.collection("ScoreData")
                .add(map)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        Toast.makeText(QuizTwo.this, "Added", Toast.LENGTH_SHORT).show();
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(QuizTwo.this, "errMSG" + e, Toast.LENGTH_SHORT).show();
            }
        });



    }


    /**
     * The other rewarded-ad callbacks are left empty; only the close and reward callbacks act.
     */
    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

        // A closed ad triggers a new load, so one can be ready for the next reward.
        loadRewardedVideoAd();

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

        // Adds the reward amount to the stored balance; for example, a reward of 10 on 25 coins
        // gives 35, shown and saved.
        int a = rewardItem.getAmount() + Integer.valueOf(utils.getFromSharedPreference(Global.coinsKey, QuizTwo.this));

        coins.setText(String.valueOf(a));

        utils.saveInSharedPreference(Global.coinsKey, QuizTwo.this, String.valueOf(a));


    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
