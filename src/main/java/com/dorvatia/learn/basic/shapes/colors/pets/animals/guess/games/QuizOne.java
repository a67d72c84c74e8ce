/*
 * Runs a timed spelling quiz over the picture list passed with the intent: each answer's letters
 * are shuffled among random filler letters in a grid, and tile taps, delivered as local
 * broadcasts, fill a row of boxes left to right until the last box triggers a check. A 21-second
 * CountDownTimer drives each question, and the shared fields running and timeleft let the hint,
 * pause, coin and lifecycle paths stop it and restart it from the seconds left. Coins kept in
 * shared preferences pay for hints and shown answers and grow with correct words and rewarded
 * videos. A score dialog closes the round.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Listens to its own rewarded video ad: onRewarded credits coins and onRewardedVideoAdClosed loads
 * the next ad.
 */
public class QuizOne extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * correctAnswer holds the current answer with whitespace removed and in lower case; category
     * picks which of the two question lists is used.
     */
    private String correctAnswer, category;
    /**
     * Filler letters for the current question, cleared and refilled by questionChanger; they are
     * drawn at random, so they can repeat each other or letters of the answer.
     */
    private List<String> wrongStr = new ArrayList<>();
    /**
     * The answer split into one-letter strings; checkAnswer compares the boxes with it in order,
     * and hintMethod and the show-answer button read from it.
     */
    private List<String> correctAnswerStr;

    /**
     * Adapter of the tile grid: questionChanger sets it to the shuffled tiles, the show-answer
     * button replaces it with the answer letters alone, and removeAlphabets reattaches whichever
     * one is current.
     */
    private QuizOne_Adapter quizOne_adapter;
    private AnimatedRecyclerView recyclerView;

    private LinearLayout addLayout;
    private ImageView img;
    /**
     * Number of answer boxes in text, equal to the answer's letter count.
     */
    private int boxesNum;
    private Animation click_anim,extra_click_anim;
    /**
     * Answer boxes for the current question, filled left to right by mMessageReceiver.
     */
    private TextView[] text;
    private TextView timer, score, coins;
    private RelativeLayout showAnswerBtn, coins_layout, hintBtn, pause, watch_video,backpressBtn;
    LoopMediaPlayer player;
    MediaPlayer hintSound, skipSound, cancelSound, genericSound, coinsCollectionSound, coinsDropSound;
    private FirebaseFirestore firestore;

    private RewardedVideoAd mRewardedVideoAd;
    private AdView mAdView,mAdViewPause,mAdViewBackPress;
    private LinearLayout repeatLayout;

    private String unityGameID = "YOUR_UNITY_GAME_ID";

    private List<TextView> textList;
    private List<String> printStr = new ArrayList<>();
    private List<Integer> pos = new ArrayList<>();
    /**
     * Number of questions in the list received; questionChanger opens the score dialog once
     * quesCounter reaches it.
     */
    private int lenght;
    /**
     * Only one of imageOne_O and imageTwo_A is set, chosen by category in onCreate; imageTwo_A is
     * used for Alphabets.
     */
    private List<ViewFlipperModel> imageOne_O;
    private List<DisplayModel> imageTwo_A;
    /**
     * Index of the question to show next; questionChanger increments it after each question it
     * puts on screen.
     */
    private int quesCounter = 0;
    private int scoreCounter = 0;
    private CountDownTimer countDownTimer;
    /**
     * Index of the next empty answer box; questionChanger and removeAlphabets reset it to 0.
     */
    private int count = 0;
    /**
     * Whole seconds left on the timer at its last tick; the pause, hint and coin dialogs restart
     * the timer from timeleft * 1000.
     */
    private long timeleft;
    /**
     * Set true on each timer tick; questionChanger, hintMethod, playPause, the show-answer notice
     * and onFinish clear it, while checkAnswer and onPause cancel the timer and leave it true.
     */
    private Boolean running = false;
    Utils utils = new Utils();
    Map<String, String> textData = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_one);

        textList = new ArrayList<>();

        // A banner ad is loaded into the main layout once, when the activity is created.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        UnityAdsListener listenerReward = new UnityAdsListener();
        UnityAds.initialize(this, unityGameID, listenerReward);

        // The intent must carry category and a Serializable list under "list"; the category,
        // compared without case, decides whether that list is read as DisplayModel (Alphabets) or
        // ViewFlipperModel items.
        category = getIntent().getStringExtra("category");

        Bundle bundle = getIntent().getExtras();

        if (category.equalsIgnoreCase("Alphabets")) {
            imageTwo_A = (List<DisplayModel>) bundle.getSerializable("list");
            lenght = imageTwo_A.size();
        } else {
            imageOne_O = (List<ViewFlipperModel>) bundle.getSerializable("list");
            lenght = imageOne_O.size();
        }


        // click_anim shakes the coin counter when coins are spent on a hint or answer,
        // extra_click_anim when a correct word earns them.
        click_anim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.shake_coins);
        extra_click_anim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.extra_shake_coins);

        // Views must be looked up before listeners are attached and before questionChanger fills
        // them, hence this order.
        initilization();
        ClickListners();

        // The coin total is stored as a string; every coin path parses it with Integer.valueOf and
        // writes the new total back as a string.
        String coinsStr = utils.getFromSharedPreference(Global.coinsKey, QuizOne.this);
        coins.setText(coinsStr);

        // Background music plays only when the music setting is on; onPause releases it and
        // onResume creates it again.
        if (Global.volumeBgKey) {
            player = new LoopMediaPlayer(this, R.raw.bg_music);
        }
        // Each sound player is created once for the activity and reused on every tap; onDestroy
        // releases them.
        hintSound = MediaPlayer.create(this, R.raw.hint_sound);
        skipSound = MediaPlayer.create(this, R.raw.skip_sound);
        cancelSound = MediaPlayer.create(this, R.raw.cancel_sound);
        genericSound = MediaPlayer.create(this, R.raw.generic_btn_sound);
        coinsCollectionSound = MediaPlayer.create(this, R.raw.coins_collection_sound);
        coinsDropSound = MediaPlayer.create(this, R.raw.coins_drop_sound);


        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.left_anim);
        img.startAnimation(animation);

        // Starts the first question and its timer; the tile receiver is registered later, in
        // onResume, before any tap can arrive.
        questionChanger();

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

    }

    private void loadRewardedVideoAd() {

        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }

    //questionChanger method clears the boxes (Alphabets) and shows the next question, or the score dialog after the last one
    private void questionChanger() {

        // Any live timer is cancelled before a new question starts, so that two timers never tick
        // against the same question; running stays false until the new timer's first tick.
        if (running) {
            countDownTimer.cancel();
            running = false;
        }

        // Each question starts with empty boxes: the undo button is hidden, the box index reset
        // and the previous question's boxes removed.
        backpressBtn.setVisibility(View.GONE);
        count = 0;
        addLayout.removeAllViews();
        timeleft = 0;

        // With lenght 3 the questions at index 0, 1 and 2 are shown; on the call after the third,
        // quesCounter is 3 and the score dialog opens instead.
        if (quesCounter < lenght) {

            List<String> list = new ArrayList<>();
            list.clear();
            wrongStr.clear();

            if (category.equalsIgnoreCase("Alphabets")) {
                // Alphabets items give their picture through getImageDetail, other items through
                // getImage; both give the answer through getValue.
                Glide.with(QuizOne.this).load(imageTwo_A.get(quesCounter).getImageDetail()).into(img);
                correctAnswer = imageTwo_A.get(quesCounter).getValue();
            } else {
                Glide.with(QuizOne.this).load(imageOne_O.get(quesCounter).getImage()).into(img);
                correctAnswer = imageOne_O.get(quesCounter).getValue();
            }

            //remove space from correct answer string and convert in lower case
            correctAnswer = correctAnswer.replaceAll("\\s", "").toLowerCase();

            //split correct answer string on the base of character and to convert into list
            String arr[] = correctAnswer.split("(?!^)");
            // Arrays.asList gives a fixed-size list backed by arr; e.g. "Red Fox" becomes "redfox"
            // and then [r, e, d, f, o, x], one string per letter.
            correctAnswerStr = Arrays.asList(arr);


            // ls is the answer length; the loop below adds 20 - ls filler letters so the grid
            // holds 20 tiles, e.g. ls 6 runs i from 7 to 20 and adds 14 fillers, while an answer
            // of 20 or more letters gets none.
            int ls = arr.length;

            //generating random alphabets to mix in with the correct answer
            for (int i = ls + 1; i < 21; i++) {
                String[] alphabet = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l",
                        "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};
                int Low = 0;
                int High = 25;
                // nextInt(High - Low + 1) returns a value from 0 to High - Low, so r ranges over
                // 0..25.
                int r = new Random().nextInt(High - Low + 1) + Low;
                // Each letter is drawn independently, so fillers may repeat one another or match
                // answer letters.
                wrongStr.add(alphabet[r]);
            }

            // One hidden box per answer letter is added before the grid appears.
            addAlphabetBoxes(ls);

            //add both correct & wrong answer in one list for recycler
            list.addAll(correctAnswerStr);
            list.addAll(wrongStr);

            //shuffle method for shuffling the recyclerView list
            Collections.shuffle(list);
            // The tiles are shuffled each time a question starts, so answer letters land at random
            // places among the grid's 10 columns.
            quizOne_adapter = new QuizOne_Adapter(this, list);
            recyclerView.setAdapter(quizOne_adapter);

            /*set timer in only 21 seconds*/
            StopWatch(21000);

        } else {

            // At the end of the round a Unity ad is shown only if one is ready; its listener's
            // callbacks do nothing, so it changes no coins.
            if (UnityAds.isReady()) {
                UnityAds.show(this);
            }

            // Music stops before the score dialog; player is null here when the music setting is
            // off.
            if (player != null) {
                player.ReleaseSound();
            }
            final Dialog dialog = new Dialog(this);
            BounceView.addAnimTo(dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so the back key does not close it; next, back and retry each end the
            // activity.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.score_dialog);


            TextView currentScore = dialog.findViewById(R.id.final_score);
            // scoreCounter counts the words answered correctly this round.
            currentScore.setText("Score: " + scoreCounter);

            ImageView leaderBoard = dialog.findViewById(R.id.leaderBoard);
            BounceView.addAnimTo(leaderBoard)
                    .setScaleForPopOutAnim(1, 0);

            leaderBoard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (Global.volumeSoundKey) {
                        genericSound.start();
                    }
                    Intent intent = new Intent(QuizOne.this, LeaderBoard.class);
                    startActivity(intent);
                }
            });


            ImageView next = dialog.findViewById(R.id.next);

            BounceView.addAnimTo(next)
                    .setScaleForPopOutAnim(1, 0);

            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (Global.volumeSoundKey) {
                        genericSound.start();
                    }

                    Intent intent;
                    // The next quiz gets the same category and list, under the same keys this
                    // activity read in onCreate.
                    intent = new Intent(QuizOne.this, QuizThree.class);
                    intent.putExtra("category", category);

                    Bundle bundle = new Bundle();
                    if (category.equalsIgnoreCase("Alphabets")) {
                        bundle.putSerializable("list", (Serializable) imageTwo_A);
                    } else {
                        bundle.putSerializable("list", (Serializable) imageOne_O);
                    }
                    intent.putExtras(bundle);
                    dialog.dismiss();
                    startActivity(intent);
                    finish();
                }
            });

            RelativeLayout backBtn = dialog.findViewById(R.id.backBtn);
            BounceView.addAnimTo(backBtn)
                    .setScaleForPopOutAnim(1.1f, 1.1f);

            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (Global.volumeSoundKey) {
                        genericSound.start();
                    }
                    // The score is saved only on this path; next and retry leave without saving.
                    storeScore();
                    dialog.cancel();
                    finish();
                }
            });


            ImageView retry = dialog.findViewById(R.id.retry);
            BounceView.addAnimTo(retry)
                    .setScaleForPopOutAnim(1, 0);
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (Global.volumeSoundKey) {
                        genericSound.start();
                    }
                    // Relaunches this activity with its original intent, so the same category and
                    // list start again with fresh counters.
                    finish();
                    startActivity(getIntent());
                }
            });

            dialog.show();
            quesCounter = 0;
            scoreCounter = 0;
        }
        // Moves to the next index once a question is on screen, so the next call, from checkAnswer
        // or the timer's onFinish, shows the following picture.
        quesCounter++;
    }

    /**
     * A hint costs 20 coins and needs strictly more than 20: with 21 coins it opens, with 20 the
     * not-enough-coins notice opens instead. Both dialogs restart the timer from timeleft when
     * closed.
     */
    private void hintMethod() {

        // running is cleared so that onResume leaves the timer to the dialog's button.
        if (running) {
            countDownTimer.cancel();
            running = false;
        }

        String coins_str = utils.getFromSharedPreference(Global.coinsKey, QuizOne.this);

        if (Integer.valueOf(coins_str) > 20) {
            if (Global.volumeSoundKey) {
                coins_layout.startAnimation(click_anim);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        coinsDropSound.start();
                    }
                }, 300);
            }
            // E.g. 50 coins become 30; the display and the stored string are updated together.
            String c = Integer.valueOf(coins_str) - 20 + "";
            coins.setText(c);
            utils.saveInSharedPreference(Global.coinsKey, QuizOne.this, c);

            // count is the answer's letter count; this local hides the box index field of the same
            // name.
            int count = correctAnswerStr.size();
            List<String> list = new ArrayList<>();

            // The hint shows the first two letters, or three when the answer has more than three,
            // then a * for each letter left: tiger gives tig**, cat gives ca*, bird gives bir*.
            String a = correctAnswerStr.get(0);
            String b = correctAnswerStr.get(1);
            list.add(a);
            list.add(b);

            if (count > 3) {
                String c1 = correctAnswerStr.get(2);
                list.add(c1);

            }
            for (int l = count > 3 ? 3 : 2; l < count; l++) {
                list.add("*");
            }

            // The dialog is not cancelable, so only its OK button closes it and restarts the
            // timer.
            final Dialog dialog = new Dialog(QuizOne.this);
            BounceView.addAnimTo(dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.hint_dialog);

            TextView answerLayout = dialog.findViewById(R.id.hint_words_dialog);
            for (int i = 0, s = list.size(); i < s; i++) {
                answerLayout.append(list.get(i));
            }

            TextView answerCount = dialog.findViewById(R.id.hint_lengh_dialog);
            // Shows the answer's letter count, the same count used for the stars above.
            answerCount.setText("Number of Words: " + count);

            RelativeLayout okBtn = dialog.findViewById(R.id.btn_dialog);
            BounceView.addAnimTo(okBtn)
                    .setScaleForPopOutAnim(1.1f, 1.1f);

            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (Global.volumeSoundKey) {
                        genericSound.start();
                    }
                    // Restarts from the whole seconds of the last tick, so time spent reading the
                    // hint is not counted against the player.
                    StopWatch(timeleft * 1000);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            // With too few coins a notice opens instead; the timer was already stopped above, and
            // the notice's OK restarts it.
            final Dialog dialog = new Dialog(QuizOne.this);
            BounceView.addAnimTo(dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_dialog);

            RelativeLayout okBtnCancel = dialog.findViewById(R.id.ok_btn_dialog);
            BounceView.addAnimTo(okBtnCancel)
                    .setScaleForPopOutAnim(1.1f, 1.1f);

            okBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (Global.volumeSoundKey) {
                        genericSound.start();
                    }
                    StopWatch(timeleft * 1000);
                    dialog.dismiss();
                    dialog.cancel();
                }
            });
            dialog.show();

        }

    }

    /**
     * Stops the timer and opens a non-cancelable pause dialog with its own banner ad; only its
     * play button restarts the timer, from the whole seconds left.
     */
    private void playPause() {

        if (running) {
            countDownTimer.cancel();
            running = false;
        }

        final Dialog dialog = new Dialog(QuizOne.this);
        BounceView.addAnimTo(dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.pause_dialog);
        mAdViewPause = dialog.findViewById(R.id.adViewPause);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdViewPause.loadAd(adRequest);

        RelativeLayout okBtn = dialog.findViewById(R.id.play_btn_dialog);
        BounceView.addAnimTo(okBtn)
                .setScaleForPopOutAnim(1.1f, 1.1f);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Global.volumeSoundKey) {
                    genericSound.start();
                }
                StopWatch(timeleft * 1000);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void initilization() {
        img = findViewById(R.id.img_main);

        recyclerView = findViewById(R.id.alphabetRecycler);
        recyclerView.setHasFixedSize(true);
        // A grid of 10 columns, so the 20 tiles of a short answer fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 10));

        timer = findViewById(R.id.timer_quiz_text);
        score = findViewById(R.id.score_quiz_text);
        coins = findViewById(R.id.coins_quiz_text);

        showAnswerBtn = findViewById(R.id.showCorrectAnswerBtn);
        coins_layout = findViewById(R.id.coins_layout);
        hintBtn = findViewById(R.id.hintBtn);
        pause = findViewById(R.id.timer_layout_sib);
        watch_video = findViewById(R.id.watchBtn);
        backpressBtn = findViewById(R.id.remove_layout);
        addLayout = findViewById(R.id.alphabetLayout);

        firestore = FirebaseFirestore.getInstance();

        BounceView.addAnimTo(hintBtn)
                .setScaleForPopOutAnim(0, 0);

        BounceView.addAnimTo(showAnswerBtn)
                .setScaleForPopOutAnim(0, 0);

        BounceView.addAnimTo(pause)
                .setScaleForPopOutAnim(1.1f, 1.1f);

        BounceView.addAnimTo(backpressBtn)
                .setScaleForPopOutAnim(1.1f, 1.1f);
    }

    /**
     * Called by the receiver once the last box is filled: it compares the box letters in order
     * with the answer, scores if all match, and moves to the next question either way.
     */
    private void checkAnswer() {

        // The timer is cancelled but running stays true; questionChanger then sees it, cancels
        // again and clears it.
        if (running) {
            countDownTimer.cancel();
        }

        List<String> list = new ArrayList<>();

        for (int i = 0; i < boxesNum; i++) {
            list.add(text[i].getText().toString());
        }

        // List.equals compares element by element, so the right letters in another order do not
        // score; boxes t, a, c against c, a, t fail.
        if (list.equals(correctAnswerStr)) {
            score_update();
        }
        list.clear();
        questionChanger();
    }


    private void ClickListners() {

        // Showing the answer costs 30 coins and needs strictly more than 30; the tiles are then
        // replaced by the answer letters in their right order while the timer keeps running.
        showAnswerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Global.volumeSoundKey) {
                    // The skip sound plays before the coin check, so it also sounds when the
                    // notice dialog follows.
                    skipSound.start();
                }

                String coins_str = utils.getFromSharedPreference(Global.coinsKey, QuizOne.this);

                if (Integer.valueOf(coins_str) > 30) {

                    if (Global.volumeSoundKey) {
                        coins_layout.startAnimation(click_anim);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                coinsDropSound.start();
                            }
                        }, 300);
                    }
                    String c = Integer.valueOf(coins_str) - 30 + "";
                    coins.setText(c);
                    utils.saveInSharedPreference(Global.coinsKey, QuizOne.this, c);

                    // quizOne_adapter itself is replaced, so a later removeAlphabets restores this
                    // answer-only grid, not the shuffled one.
                    quizOne_adapter = new QuizOne_Adapter(QuizOne.this, correctAnswerStr);
                    recyclerView.setAdapter(quizOne_adapter);

                } else {
                    // The timer is stopped here and running cleared, so onResume leaves the
                    // restart to the notice's OK button.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        running = false;
                    }
                    final Dialog dialog = new Dialog(QuizOne.this);
                    BounceView.addAnimTo(dialog);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.custom_dialog);

                    RelativeLayout okBtnCancel = dialog.findViewById(R.id.ok_btn_dialog);
                    BounceView.addAnimTo(okBtnCancel)
                            .setScaleForPopOutAnim(1.1f, 1.1f);

                    okBtnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (Global.volumeSoundKey) {
                                genericSound.start();
                            }
                            StopWatch(timeleft * 1000);
                            dialog.dismiss();
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }

            }
        });

        hintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Global.volumeSoundKey) {
                    hintSound.start();
                }
                hintMethod();
            }
        });


        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Global.volumeSoundKey) {
                    genericSound.start();
                }
                playPause();
            }
        });

        // The first toast appears on every tap, then a second one when a Unity ad is ready or "Not
        // Loaded" when none is.
        watch_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(QuizOne.this, "Loading..", Toast.LENGTH_SHORT).show();

                if (UnityAds.isReady()) {
                    Toast.makeText(QuizOne.this, "Loading..", Toast.LENGTH_SHORT).show();
                    UnityAds.show(QuizOne.this);
                } else {
                    Toast.makeText(QuizOne.this, "Not Loaded", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Undo clears every box at once, not only the last letter.
        backpressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Global.volumeSoundKey) {
                    cancelSound.start();
                }
                removeAlphabets();

            }
        });
    }

    /**
     * Starts a new countdown that ticks each second and stores it in countDownTimer; it does not
     * cancel the previous one, so callers stop any live timer first.
     */
    private void StopWatch(long time) {

        countDownTimer = new CountDownTimer(time, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division keeps whole seconds: 12,700 ms left gives 12, and a later
                // restart uses 12,000 ms.
                timeleft = millisUntilFinished / 1000;
                timer.setText(String.valueOf(timeleft));
                running = true;
            }

            // Time ran out: the question moves on without a check or a point.
            public void onFinish() {
                running = false;
                timer.setText("00");
                printStr.clear();
                textData.clear();
                questionChanger();
            }

        }.start();
    }

    //adding textView at run time
    public void addAlphabetBoxes(int boxes) {

        boxesNum = boxes;
        text = new TextView[boxesNum];

        for (int i = 0; i < boxesNum; i++) {
            text[i] = new TextView(this);
            // These sizes are in pixels, so a box is 60 px square with 8 px margins whatever the
            // screen density.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(60, 60);
            lp.setMargins(8, 8, 8, 8);
            text[i].setLayoutParams(lp);
            text[i].setPadding(2, 2, 2, 2);
            text[i].setGravity(Gravity.CENTER);
            Typeface tf = ResourcesCompat.getFont(this, R.font.simply_rounded_bold);
            text[i].setTypeface(tf);
            // Boxes stay hidden until the receiver fills them, so the answer row grows one letter
            // per tap.
            text[i].setVisibility(View.GONE);
            text[i].setTextColor(Color.parseColor("#8e3724"));
            text[i].setBackgroundResource(R.mipmap.alphabet_box);
            addLayout.addView(text[i]);
        }
    }

    //remove boxes method
    public void removeAlphabets() {

        for (int i = 0; i < boxesNum; i++) {
            text[i].setText("");
            text[i].setVisibility(View.GONE);
        }
        count = 0;
        backpressBtn.setVisibility(View.GONE);
        // Reattaching the current adapter redraws the grid from its list after the boxes are
        // emptied.
        recyclerView.setAdapter(quizOne_adapter);
    }

    //it works when correct word complete
    public void score_update() {
        scoreCounter++;
        if (Global.volumeSoundKey) {
            coinsCollectionSound.start();
            coins_layout.startAnimation(extra_click_anim);
        }
        score.setText(String.valueOf(scoreCounter));
        String coins_str = utils.getFromSharedPreference(Global.coinsKey, QuizOne.this);
        // Each correct word adds 3 coins, e.g. 10 becomes 13, and 1 to the score shown.
        int c = Integer.valueOf(coins_str) + 3;
        coins.setText(String.valueOf(c));
        utils.saveInSharedPreference(Global.coinsKey, QuizOne.this, String.valueOf(c));
    }

    //Broadcast receives the clicked alphabet from the recyclerview and sets it into the next box
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String click_data = intent.getStringExtra("alphabet");
            intent.getStringExtra("pos");
            // With 3 boxes, the first two taps fill boxes 0 and 1 and leave count at 2; the third
            // fills box 2 and runs checkAnswer.
            if (count == boxesNum - 1) {
                text[count].setVisibility(View.VISIBLE);
                text[count].setText(click_data);

                checkAnswer();
            } else {
                text[count].setVisibility(View.VISIBLE);
                text[count].setText(click_data);
                // The undo button appears once a box holds a letter; a one-letter answer never
                // shows it, as its only tap goes straight to the check.
                backpressBtn.setVisibility(View.VISIBLE);
                count++;
            }
        }
    };

    @Override
    protected void onPause() {
        // running is left true here, which is what tells onResume to restart the timer from
        // timeleft.
        if (running) {
            countDownTimer.cancel();
        }
        // player is released under the same setting that created it, and set to null so onResume
        // knows to create it again.
        if (Global.volumeBgKey) {
            player.ReleaseSound();
            player = null;
        }
        // Registered again in onResume, so taps on tiles reach the boxes only while the quiz shows.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);

        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("custom-message"));
        // onPause released the music and stopped a live timer: both start again here, the timer
        // from the whole seconds it had left.
        if (Global.volumeBgKey && player == null) {
            player = new LoopMediaPlayer(this, R.raw.bg_music);
        }
        if (running) {
            countDownTimer.cancel();
            StopWatch(timeleft * 1000);
        }
    }

    @Override
    protected void onDestroy() {
        if (running) {
            countDownTimer.cancel();
        }
        quizOne_adapter = null;
        // Each sound player created in onCreate is released here once.
        hintSound.release();
        skipSound.release();
        cancelSound.release();
        genericSound.release();
        coinsCollectionSound.release();
        coinsDropSound.release();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Adds a new document to the ScoreData collection on every call, holding the stored name and
     * the coin total under "score" rather than scoreCounter; success or failure shows only as a
     * toast.
     */
    public void storeScore() {
        String nameStr = utils.getFromSharedPreference(Global.nameKey, QuizOne.this);
        String coinsStr = utils.getFromSharedPreference(Global.coinsKey, QuizOne.this);

        Map<String, String> scoreMap = new HashMap<>();
        scoreMap.put("name", nameStr);
        scoreMap.put("score", coinsStr);

        firestore.collection("ScoreData").add(scoreMap)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        Toast.makeText(QuizOne.this, "Added", Toast.LENGTH_SHORT).show();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(QuizOne.this, "errMSG" + e, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * super is not called, so back only opens a cancelable confirm dialog; the timer keeps running
     * while it shows and only yes finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (Global.volumeSoundKey) {
            genericSound.start();
        }
        final Dialog dialog = new Dialog(QuizOne.this);
        BounceView.addAnimTo(dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.backpress_dialog);

        mAdViewBackPress = dialog.findViewById(R.id.adViewBackPress);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdViewBackPress.loadAd(adRequest);



        RelativeLayout yesBtn = dialog.findViewById(R.id.yes_btn_dialog);
        BounceView.addAnimTo(yesBtn)
                .setScaleForPopOutAnim(1.1f, 1.1f);

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Global.volumeSoundKey) {
                    genericSound.start();
                }
                dialog.cancel();

                finish();

            }
        });


        RelativeLayout noBtn = dialog.findViewById(R.id.no_btn_dialog);
        BounceView.addAnimTo(noBtn)
                .setScaleForPopOutAnim(1.1f, 1.1f);

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Global.volumeSoundKey) {
                    genericSound.start();
                }

                dialog.cancel();

            }
        });
        dialog.show();
    }


    /*for google admob Rewarded video ads and update coins according to video watch*/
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

        // Loads the next rewarded ad as soon as one closes, so another can be ready.
        loadRewardedVideoAd();

    }


    @Override
    public void onRewarded(RewardItem rewardItem) {

        int reward = rewardItem.getAmount();

        // Adds the reward amount to the stored coins, e.g. a reward of 10 on 25 coins saves 35.
        int newCoins = reward + Integer.valueOf(utils.getFromSharedPreference(Global.coinsKey, QuizOne.this));
        coins.setText(String.valueOf(newCoins));
        utils.saveInSharedPreference(Global.coinsKey, QuizOne.this, String.valueOf(newCoins));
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

    /*for Unity ads*/

    private class UnityAdsListener implements IUnityAdsListener {
        /**
         * Every callback of this listener is empty: it only satisfies UnityAds.initialize, so no
         * Unity ad outcome changes coins or quiz state.
         */
        @Override
        public void onUnityAdsReady(String s) {

        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

        }
    }

}
