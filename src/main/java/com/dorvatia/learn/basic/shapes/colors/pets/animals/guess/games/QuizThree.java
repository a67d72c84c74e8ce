/*
 * Runs a timed spoken-answer quiz. Each question shows an image from a list passed in the
 * launching intent and starts an eleven-second countdown, and the player answers through the
 * system speech recognizer. onCreate loads the list, binds views, sounds, animations and ads, then
 * calls questionChanger for the first question. A recognized answer flows from onActivityResult to
 * checkAnswer, which scores it and calls questionChanger again; the timer's onFinish does the same
 * when time runs out. The coin balance lives in shared preferences under Global.coinsKey and is
 * read, changed and written back on every spend or gain. The running flag and timeleft, both set
 * by the timer's ticks, let pause, hint, skip and lifecycle code stop a countdown and restart it
 * from the seconds left.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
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
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import hari.bounceview.BounceView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * The activity is its own AdMob rewarded-video listener, registered in onCreate, so onRewarded
 * below can credit coins.
 */
public class QuizThree extends AppCompatActivity implements RewardedVideoAdListener {

    private static final String TAG = "MainActivity";
    /**
     * Request code handed to the record-audio permission prompt in requestPermission.
     */
    private static final int REQUEST_RECORD_AUDIO_PERMISSION_CODE = 1;
    private TextView voice_text, timerQuiz, scoreQuiz,coins;
    private RelativeLayout timerLayout, scoreLayout,hintBtn,speakAnswer,coins_layout,pause,watchBtn,passQuestion;
    private ImageView listen, imgQuiz;
    private PulsatorLayout pulsator;
    /**
     * onCreate fills exactly one of these two lists, chosen by category, and the other stays null;
     * every later branch on category must pick the same list.
     */
    private List<ViewFlipperModel> imageOne_O;
    private List<DisplayModel> imageTwo_A;
    private Animation right_anim, up_anim, left_anim, bottom_anim, fade_anim,click_anim,extra_click_anim;
    /**
     * lenght is the size of whichever list was loaded. ques_count is the index of the next
     * question to show and is incremented only after that question loads.
     */
    private int score = 0, lenght, ques_count = 0;
    /**
     * Holds the current item's value; for Alphabets, checkAnswer shortens it to its first
     * character before comparing.
     */
    private String correctAnswer;
    private TextToSpeech speech;
    private String category;
    private LinearLayout addBoxesLayout;
    /**
     * True from the first tick of a countdown until onFinish or a cancel that also clears it;
     * onPause and voiceRecoder cancel without clearing it so onResume can restart the timer.
     */
    private Boolean running = false;
    Utils utils = new Utils();
    private AdView mAdView,mAdViewPause,mAdViewBackPress;
    private RewardedVideoAd mRewardedVideoAd;
    private MediaPlayer hintSound, skipSound,genericSound,coinsCollectionSound,coinsDropSound;
    /**
     * Whole seconds left at the last tick, truncated: a tick at 6700 ms stores 6, so a restart
     * from here begins at 6000 ms.
     */
    private long timeleft;
    /**
     * Replaced by each StopWatch call; callers cancel the old instance first, or it would keep
     * ticking and call questionChanger on its own.
     */
    private CountDownTimer countDownTimer;
    private String unityGameID="YOUR_UNITY_GAME_ID";
    private SpeechRecognizer speechRecognizer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_three);

        // The launching intent must carry a category extra; if it is absent, category is null and
        // equalsIgnoreCase throws.
        category = getIntent().getStringExtra("category");
        Bundle extras = getIntent().getExtras();
        if (category.equalsIgnoreCase("Alphabets")){
            // Unchecked cast: for the Alphabets category (any case) the serialized list must hold
            // DisplayModel items, otherwise ViewFlipperModel items.
            imageTwo_A = (List<DisplayModel>) extras.getSerializable("list");
            lenght = imageTwo_A.size();
        }
        else{
            imageOne_O = (List<ViewFlipperModel>) extras.getSerializable("list");
            lenght = imageOne_O.size();
        }

        //AdMob Ads
        mAdView= findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Unity Ads
        UnityAdsListener adListener = new UnityAdsListener();
        // Unity ads start loading here; the watch button and the end-of-quiz branch check
        // UnityAds.isReady before calling show.
        UnityAds.initialize(this, unityGameID, adListener);

        //call initialization function
        initilization();

        //click listeners
        ClickListeners();

        //Music
        hintSound = MediaPlayer.create(this, R.raw.hint_sound);
        skipSound = MediaPlayer.create(this, R.raw.skip_sound);
        genericSound=MediaPlayer.create(this, R.raw.generic_btn_sound);
        coinsCollectionSound=MediaPlayer.create(this, R.raw.coins_collection_sound);
        coinsDropSound=MediaPlayer.create(this, R.raw.coins_drop_sound);

        //get Score coins
        String fromCoins=utils.getFromSharedPreference(Global.coinsKey,this);
        // The stored balance string is shown as-is; later arithmetic parses it with
        // Integer.valueOf, which throws NumberFormatException if it is not an integer.
        coins.setText(fromCoins);

        //animations
        left_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_anim);
        right_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_anim);
        up_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_anim);
        bottom_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_anim);
        fade_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_anim);
        click_anim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.shake_coins);
        extra_click_anim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.extra_shake_coins);

        timerLayout.startAnimation(right_anim);
        scoreLayout.startAnimation(left_anim);
        voice_text.startAnimation(up_anim);
        imgQuiz.startAnimation(fade_anim);
        passQuestion.setAnimation(right_anim);
        coins_layout.setAnimation(right_anim);
        speakAnswer.setAnimation(left_anim);
        hintBtn.setAnimation(left_anim);
        listen.startAnimation(bottom_anim);

        //load the first question
        questionChanger();
        // Set after questionChanger because that call clears voice_text; reversing the two lines
        // would leave the prompt blank.
        voice_text.setText("Press Button and Speak");

        // The engine starts asynchronously; onInit sets the device locale, and a missing or
        // unsupported language only raises a toast, with speech still assigned.
        speech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {

                if (status != TextToSpeech.ERROR) {
                    int result = speech.setLanguage(Locale.getDefault());
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Toast.makeText(QuizThree.this, "Language not supported", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });

        //Video Ads
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

    }

    private void loadRewardedVideoAd() {
        // Requests one rewarded video; onRewardedVideoAdClosed and onRewardedVideoAdLoaded call
        // this again.
        mRewardedVideoAd.loadAd("ca-app-pub-3940256099942544/5224354917",
                new AdRequest.Builder().build());
    }

    /**
     * Wires six buttons. Skip, hint and spoken-answer each cost coins, and each stops the
     * countdown and shows a dialog whose button restarts it when the balance is too low.
     */
    private void ClickListeners() {

        listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The microphone tap goes through the permission check, which leads to
                // voiceRecoder when access is already held.
                requestPermission();

            }
        });

        passQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Global.volumeSoundKey gates every sound effect in this activity.
                if (Global.volumeSoundKey) {
                    skipSound.start();
                }

                String coins=utils.getFromSharedPreference(Global.coinsKey,QuizThree.this);

                // A skip costs 30 and needs strictly more than 30: a balance of 31 leaves 1, while
                // a balance of exactly 30 opens the not-enough-coins dialog.
                if (Integer.valueOf(coins)>30){

                    if (Global.volumeSoundKey) {
                        coins_layout.startAnimation(click_anim);
                        // The coin-drop sound is delayed 300 ms so it follows the start of the
                        // shake animation.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                coinsDropSound.start();
                            }
                        },300);
                    }

                    int newCoins=Integer.valueOf(coins)-30;

                    QuizThree.this.coins.setText(String.valueOf(newCoins));
                    // The new balance is written both to the on-screen counter and to preferences,
                    // so other screens reading Global.coinsKey see the deduction.
                    utils.saveInSharedPreference(Global.coinsKey,QuizThree.this,String.valueOf(newCoins));

                    // Advances without scoring: questionChanger cancels the running timer and
                    // starts a fresh eleven-second one, or ends the quiz after the last question.
                    questionChanger();
                }else{

                    // The timer stops while the dialog is up; the dialog cannot be cancelled, so
                    // only its OK button resumes play.
                    if (countDownTimer!=null) {
                        countDownTimer.cancel();
                        running = false;
                    }
                    final Dialog dialog = new Dialog(QuizThree.this);
                    BounceView.addAnimTo(dialog);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.custom_dialog);

                    RelativeLayout button = dialog.findViewById(R.id.ok_btn_dialog);
                    BounceView.addAnimTo(button).setScaleForPopOutAnim(1.1f,1.1f);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (Global.volumeSoundKey)
                                genericSound.start();

                            // Restarts from whole seconds only, so any fraction of a second left
                            // at the last tick is dropped.
                            StopWatch(timeleft*1000);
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
            public void onClick(View v) {

                if (Global.volumeSoundKey)
                    hintSound.start();

                // hintMethod handles both the paid hint and the not-enough-coins dialog, and it
                // stops the timer itself.
                hintMethod();



            }
        });

        speakAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String coins=utils.getFromSharedPreference(Global.coinsKey,QuizThree.this);

                // Hearing the answer costs 10 and needs a balance above 10; at exactly 10 the
                // dialog below opens.
                if (Integer.valueOf(coins)>10){

                    if (Global.volumeSoundKey) {
                        coins_layout.startAnimation(click_anim);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                coinsDropSound.start();
                            }
                        },300);
                    }

                    int newCoins=Integer.valueOf(coins)-10;

                    QuizThree.this.coins.setText(String.valueOf(newCoins));
                    utils.saveInSharedPreference(Global.coinsKey,QuizThree.this,String.valueOf(newCoins));

                    if (category.equalsIgnoreCase("Alphabets")){
                        // For Alphabets only the first character is spoken, matching what
                        // checkAnswer compares; a value of "Ball" would be read aloud as "B".
                        char c =correctAnswer.charAt(0);
                        // QUEUE_FLUSH drops any speech still playing, so repeated taps do not
                        // queue up. The countdown keeps running during speech.
                        speech.speak(String.valueOf(c),TextToSpeech.QUEUE_FLUSH, null);
                    }
                    else{
                        speech.speak(correctAnswer,TextToSpeech.QUEUE_FLUSH, null);
                    }

                }else{

                    // Same not-enough-coins dialog as the skip button; its OK button restarts the
                    // countdown from timeleft.
                    if (countDownTimer!=null) {
                        countDownTimer.cancel();
                        running = false;
                    }
                    final Dialog dialog = new Dialog(QuizThree.this);
                    BounceView.addAnimTo(dialog);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.custom_dialog);

                    RelativeLayout button = dialog.findViewById(R.id.ok_btn_dialog);
                    BounceView.addAnimTo(button).setScaleForPopOutAnim(1.1f,1.1f);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (Global.volumeSoundKey)
                                genericSound.start();

                            StopWatch(timeleft*1000);
                            dialog.dismiss();
                            dialog.cancel();
                        }
                    });
                    dialog.show();

                }
            }
        });

        watchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shows a Unity ad only when one is loaded. The Unity listener's callbacks are all
                // empty, so finishing this ad changes nothing in this activity.
                if (UnityAds.isReady()){

                    Toast.makeText(QuizThree.this, "Loading..", Toast.LENGTH_SHORT).show();

                    UnityAds.show(QuizThree.this);
                }
                else{
                    Toast.makeText(QuizThree.this, "Not Loaded..", Toast.LENGTH_SHORT).show();
                }
            }
        });

        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Global.volumeSoundKey)
                    genericSound.start();

                // The pause button is the timer layout itself (see initilization), so tapping the
                // countdown opens the pause dialog.
                playPause();

            }
        });

    }

    /**
     * Stops the pulsing ring and launches the system recognizer with a free-form model in the
     * device locale, using request code 1, which onActivityResult matches.
     */
    private void voiceRecoder() {
        pulsator.stop();
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));

        try {
            startActivityForResult(intent, 1);
            // Cancel comes after the launch, so when no recognizer exists the toast shows and the
            // countdown keeps running. running stays true, so onResume can restart the timer if
            // the answer handling has not already replaced it.
            countDownTimer.cancel();
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                // A cancelled or empty recognition does nothing here; the question stays and
                // onResume restarts its timer from timeleft.
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    // Takes the recognizer's top candidate only; other candidates are ignored even
                    // if one would match.
                    String voice = result.get(0);

                    // Maps the word "see" to "c" so saying that letter can match a
                    // single-character answer in checkAnswer; other words are compared as heard.
                    if (voice.equalsIgnoreCase("see")) {
                        voice = "c";
                    }
                    voice_text.setText(voice);
                    System.out.println("VoiceText " + voice);
                    checkAnswer(voice);
                }
                break;
        }
    }

    /**
     * Moves to the next question: it clears the heard text, stops any running timer, loads the
     * image and answer at ques_count, and starts a new countdown. After the last question it shows
     * the final score dialog.
     */
    private void questionChanger() {
        pulsator.start();

        voice_text.setText("");
        // running is false until the first tick and after onFinish, and this cancel clears it.
        // Checking it skips cancel() before any timer exists, when countDownTimer is still null.
        if (running){
            countDownTimer.cancel();
            running = false;
        }

        // With five items, calls with ques_count 0 to 4 load questions and the sixth call shows
        // the score dialog.
        if (ques_count < lenght) {
            if (category.equalsIgnoreCase("Alphabets")) {
                // A failed load is only printed; correctAnswer may keep the previous question's
                // value, yet the count still advances and the timer still starts.
                try {

                    Glide.with(this)
                            .load(imageTwo_A.get(ques_count).getImageDetail())
                            .into(imgQuiz);
                    // Only the Alphabets branch reapplies the fade animation to the image.
                    imgQuiz.setAnimation(fade_anim);

                    correctAnswer = imageTwo_A.get(ques_count).getValue();

                } catch (Exception e) {
                    System.out.println("Error++ = " + e.getMessage());
                    e.printStackTrace();
                }
            } else {
                try {

                    Glide.with(this)
                            .load(imageOne_O.get(ques_count).getImage())
                            .into(imgQuiz);

                    correctAnswer = imageOne_O.get(ques_count).getValue();

                } catch (Exception e) {
                    System.out.println("Error++ = " + e.getMessage());
                    e.printStackTrace();
                }
            }
            ques_count++;

            // 11000 ms at 1000 ms steps; the first tick usually arrives just under 11000 ms, so
            // the display starts at 10.
            StopWatch(11000);
        }
        else {
            // Quiz finished: show an ad if ready and the final score dialog
            if (UnityAds.isReady()){
                UnityAds.show(this);
            }

            final Dialog dialog = new Dialog(QuizThree.this);
            BounceView.addAnimTo(dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.score_dialog);

            TextView textView = dialog.findViewById(R.id.final_score);
            // The score is written here before the counters are reset at the end of this branch.
            textView.setText("Score: "+score);

            ImageView leaderboard_btn = dialog.findViewById(R.id.leaderBoard);
            BounceView.addAnimTo(leaderboard_btn).setScaleForPopOutAnim(1,0);
            leaderboard_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Global.volumeSoundKey) {
                        genericSound.start();
                    }

                    startActivity(new Intent(QuizThree.this, LeaderBoard.class));
                }
            });

            ImageView next_btn = dialog.findViewById(R.id.next);
            // The next button is hidden and has an empty handler.
            next_btn.setVisibility(View.GONE);
            BounceView.addAnimTo(next_btn).setScaleForPopOutAnim(1.1f,1.1f);
            next_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            RelativeLayout back_btn=dialog.findViewById(R.id.backBtn);
            BounceView.addAnimTo(back_btn).setScaleForPopOutAnim(1.1f,1.1f);
            back_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (Global.volumeSoundKey) {
                        genericSound.start();
                    }
                    // Closing the dialog and finishing returns to the previous screen.
                    dialog.cancel();
                    finish();
                }
            });

            ImageView retry_btn = dialog.findViewById(R.id.retry);
            BounceView.addAnimTo(retry_btn).setScaleForPopOutAnim(1,0);
            retry_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Global.volumeSoundKey) {
                        genericSound.start();
                    }
                    // Finishing and restarting with the same intent reloads the same category and
                    // list from scratch.
                    finish();
                    startActivity(getIntent());
                }
            });
            dialog.show();

            // Resetting here only matters if the activity stays open; retry and back both finish
            // it.
            ques_count=0;
            score=0;
        }
    }

    /**
     * Binds views and adds bounce effects; it must run before the animations and questionChanger
     * in onCreate use these fields.
     */
    private void initilization() {
        listen = findViewById(R.id.listen_btn);
        voice_text = findViewById(R.id.voice_text);

        timerQuiz = findViewById(R.id.timer_quiz);
        scoreQuiz = findViewById(R.id.score_quiz);
        coins = findViewById(R.id.coins_quiz_text);
        timerLayout = findViewById(R.id.timer_layout_sib);
        scoreLayout = findViewById(R.id.score_layout_sib);
        imgQuiz = findViewById(R.id.quiz_img);
        pulsator = findViewById(R.id.pulsator);
        hintBtn=findViewById(R.id.hintBtn);
        speakAnswer=findViewById(R.id.SpeakAnswer);
        coins_layout=findViewById(R.id.coins_layout);
        // pause and timerLayout refer to the same view, so the timer display doubles as the pause
        // button.
        pause=findViewById(R.id.timer_layout_sib);
        watchBtn=findViewById(R.id.watchBtn);
        passQuestion=findViewById(R.id.skipBtn);

        BounceView.addAnimTo(hintBtn).setScaleForPopOutAnim(0,0);
        BounceView.addAnimTo(passQuestion).setScaleForPopOutAnim(0,0);
        BounceView.addAnimTo(speakAnswer).setScaleForPopOutAnim(0,0);
        BounceView.addAnimTo(pause).setScaleForPopOutAnim(1.1f,1.1f);
        BounceView.addAnimTo(listen).setScaleForPopOutAnim(1.1f,1.1f);

    }

    @Override
    protected void onDestroy() {
        // Only a running timer is cancelled; one stopped by a pause dialog already has running
        // false.
        if (running){
            countDownTimer.cancel();
        }
        mRewardedVideoAd.destroy(this);
        if (speech != null) {
            speech.shutdown();
        }
        hintSound.release();
        skipSound.release();
        genericSound.release();
        coinsCollectionSound.release();
        coinsDropSound.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The countdown is restarted from timeleft; because onPause and voiceRecoder leave running
        // true, returning from the recognizer or from the background resumes the clock.
        mRewardedVideoAd.resume(this);
        super.onResume();
        // A timer that onPause or the recognizer stopped starts again from the whole seconds it
        // had left.
        if (running) {
            countDownTimer.cancel();
            StopWatch(timeleft*1000);
        }
    }

    // Requesting permission to RECORD_AUDIO
    private void requestPermission() {
        // check build version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Runtime permission checks apply only from Android M; older versions go straight to
            // the recognizer.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        REQUEST_RECORD_AUDIO_PERMISSION_CODE);
            } else {
                voiceRecoder();
            }

        } else
            voiceRecoder();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Launches the recognizer once the prompt closes, whatever the outcome; neither
        // requestCode nor grantResults is read.
        voiceRecoder();
    }

    /**
     * Compares the heard text with the answer ignoring case, awards a point on a match, then
     * always moves to the next question. For Alphabets the stored answer is cut to its first
     * character, so "Dog" becomes "D" and "d" matches.
     */
    private void checkAnswer(String voice) {
        if (category.equalsIgnoreCase("Alphabets"))
            correctAnswer = String.valueOf(correctAnswer.charAt(0));

        if (voice.equalsIgnoreCase(correctAnswer)) {
            score_update();
            Toast.makeText(this, "Correct Answer", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(this, "Wrong Answer", Toast.LENGTH_SHORT).show();

        }
        // Leaves running true; questionChanger then sees it, cancels again and clears the flag.
        countDownTimer.cancel();

        questionChanger();

    }

    /**
     * Starts a new countdown of val milliseconds with one-second ticks. Each tick records whole
     * seconds in timeleft and shows them; the finish shows "00" and advances. StopWatch(6000)
     * first shows 5, because the first tick arrives just under 6000 ms.
     */
    private void StopWatch(long val) {
        countDownTimer = new CountDownTimer(val, 1000) {

            public void onTick(long millisUntilFinished) {

                running = true;
                timeleft = millisUntilFinished / 1000;
                timerQuiz.setText(String.valueOf(timeleft));

            }

            public void onFinish() {
                // Cleared before questionChanger so it does not cancel the timer that just
                // finished.
                running = false;
                timerQuiz.setText("00");
                questionChanger();

            }
        }.start();
    }

    /**
     * Adds one point to the score and three coins to the stored balance: a balance of "12" becomes
     * 15.
     */
    public void score_update() {
        score++;
        scoreQuiz.setText(String.valueOf(score));

        if (Global.volumeSoundKey) {
            coins_layout.startAnimation(extra_click_anim);
            coinsCollectionSound.start();
        }

        int newCoins=Integer.valueOf(utils.getFromSharedPreference(Global.coinsKey,this))+3;
        coins.setText(String.valueOf(newCoins));
        utils.saveInSharedPreference(Global.coinsKey,this,String.valueOf(newCoins));

    }

    private void hintMethod() {

        // running is cleared so that onResume leaves the timer to the dialog's button.
        if (running){
            countDownTimer.cancel();
            running = false;
        }

        // A hint costs 20 and needs a balance above 20; at exactly 20 the else branch shows the
        // not-enough-coins dialog.
        String coins=utils.getFromSharedPreference(Global.coinsKey,this);

        if (Integer.valueOf(coins)>20){

            if (Global.volumeSoundKey) {
                coins_layout.startAnimation(click_anim);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        coinsDropSound.start();
                    }
                },300);
            }


            int newCoins=Integer.valueOf(coins)-20;

            QuizThree.this.coins.setText(String.valueOf(newCoins));
            utils.saveInSharedPreference(Global.coinsKey,QuizThree.this,String.valueOf(newCoins));

            // The lookahead splits between every character, so "Tiger" gives T, i, g, e, r.
            String[] hintString = correctAnswer.split("(?!^)");
            int answerLength = hintString.length;

            List<String> list = new ArrayList<>();

            // The answer must have at least two characters, since the second element is read here
            // without a check.
            String s1 = hintString[0];
            String s2 = hintString[1];

            list.add(s1);
            list.add(s2);

            // Answers longer than three characters show three letters and star out the rest, so
            // "Tiger" becomes "Tig**"; shorter ones show two, so "Cat" becomes "Ca*" and "Ox"
            // shows whole.
            if (answerLength > 3) {
                list.add(hintString[2]);
                for (int i = 3; i < answerLength; i++) {
                    list.add("*");
                }
            } else {
                for (int i = 2; i < answerLength; i++) {
                    list.add("*");

                }
            }


            final Dialog dialog = new Dialog(QuizThree.this);
            BounceView.addAnimTo(dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.hint_dialog);

            TextView textView = dialog.findViewById(R.id.hint_words_dialog);

            for (int k = 0; k < list.size(); k++) {
                textView.append(list.get(k));
            }

            TextView textView2 = dialog.findViewById(R.id.hint_lengh_dialog);
            // answerLength counts characters, spaces included, not words.
            textView2.setText("Number of Words: " + answerLength);

            RelativeLayout button = dialog.findViewById(R.id.btn_dialog);
            BounceView.addAnimTo(button).setScaleForPopOutAnim(1.1f,1.1f);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (Global.volumeSoundKey)
                        genericSound.start();

                    // Restarts the countdown stopped at the top of hintMethod from the whole
                    // seconds left.
                    StopWatch(timeleft*1000);

                    dialog.dismiss();
                }
            });

            dialog.show();

        }
        else{
            // The timer was already stopped at the top of this method, so the OK button here is
            // what restarts it.
            final Dialog dialog = new Dialog(QuizThree.this);
            BounceView.addAnimTo(dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_dialog);

            RelativeLayout button = dialog.findViewById(R.id.ok_btn_dialog);
            BounceView.addAnimTo(button).setScaleForPopOutAnim(1.1f,1.1f);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (Global.volumeSoundKey)
                        genericSound.start();

                    StopWatch(timeleft*1000);

                    dialog.dismiss();
                    dialog.cancel();
                }
            });
            dialog.show();

        }

    }

    /**
     * Stops the countdown and shows a pause dialog that cannot be cancelled, with its own banner
     * ad; only its play button restarts the clock, from timeleft.
     */
    private void playPause(){
        if (running){
            countDownTimer.cancel();
            running = false;
        }

        final Dialog dialog = new Dialog(QuizThree.this);
        BounceView.addAnimTo(dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.pause_dialog);

        // A fresh banner request is made each time the pause dialog opens.
        mAdViewPause= dialog.findViewById(R.id.adViewPause);
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdViewPause.loadAd(adRequest);

        RelativeLayout button = dialog.findViewById(R.id.play_btn_dialog);
        BounceView.addAnimTo(button).setScaleForPopOutAnim(1.1f,1.1f);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Global.volumeSoundKey)
                    genericSound.start();

                StopWatch(timeleft*1000);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onPause() {

        // The speech engine is stopped whenever the activity pauses; onDestroy shuts it down.
        if (speech != null) {
            speech.stop();
        }
        // running is left true so onResume restarts the countdown from timeleft.
        if (running) {
            countDownTimer.cancel();
        }

        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    /**
     * Back opens a cancelable confirm dialog instead of calling super, so the activity closes only
     * through its yes button. The countdown keeps running while the dialog is open.
     */
    @Override
    public void onBackPressed() {

        if (Global.volumeSoundKey)
            genericSound.start();

        final Dialog dialog = new Dialog(QuizThree.this);
        BounceView.addAnimTo(dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.backpress_dialog);

        mAdViewBackPress= dialog.findViewById(R.id.adViewBackPress);
        AdRequest adRequest=new AdRequest.Builder().build();
        // A banner is requested each time the back dialog opens.
        mAdViewBackPress.loadAd(adRequest);

        RelativeLayout yesButton = dialog.findViewById(R.id.yes_btn_dialog);
        BounceView.addAnimTo(yesButton).setScaleForPopOutAnim(1.1f,1.1f);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Global.volumeSoundKey)
                    genericSound.start();

                dialog.cancel();
                finish();
            }
        });

        RelativeLayout noButton = dialog.findViewById(R.id.no_btn_dialog);
        BounceView.addAnimTo(noButton).setScaleForPopOutAnim(1.1f,1.1f);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Global.volumeSoundKey)
                    genericSound.start();

                dialog.cancel();

            }
        });

        dialog.show();

    }

    // Unity Ads listener
    private class UnityAdsListener implements IUnityAdsListener {
        /**
         * All four Unity callbacks are empty; the listener is only the argument
         * UnityAds.initialize needs.
         */
        @Override
        public void onUnityAdsReady(String placementId) {

        }
        @Override
        public void onUnityAdsStart(String placementId) {

        }
        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

        }
        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

        }
    }

    //Admob Video Ads
    @Override
    public void onRewarded(RewardItem item) {
        // Adds the reward amount to the stored balance: a reward of 10 on a balance of 40 stores
        // 50.
        int newCoins=item.getAmount()+Integer.valueOf(utils.getFromSharedPreference(Global.coinsKey,this));
        coins.setText(String.valueOf(newCoins));
        utils.saveInSharedPreference(Global.coinsKey,this, String.valueOf(newCoins));

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Requests the next video after one closes, so another can be ready.
        loadRewardedVideoAd();
    }
    @Override
    public void onRewardedVideoAdLeftApplication() {
    }
    @Override
    public void onRewardedVideoAdLoaded() {
        // Each finished load requests another through loadRewardedVideoAd.
        loadRewardedVideoAd();
    }
    @Override
    public void onRewardedVideoAdOpened() {
    }
    @Override
    public void onRewardedVideoStarted() {
    }
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }
    @Override
    public void onRewardedVideoCompleted() {
    }

}
