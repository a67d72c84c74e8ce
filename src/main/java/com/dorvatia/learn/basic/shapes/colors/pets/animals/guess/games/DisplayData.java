/*
 * Shows the items of one category in two linked views: an AdapterViewFlipper driven by
 * ViewFlipperAdapter, and a horizontal RecyclerView of thumbnails whose taps call
 * setAlphabetOnBoard to move the flipper. onCreate reads the "Category" extra and fills the lists
 * from the Firestore collection of that name through get_data. It builds the adapters in that
 * method's callback. Text to speak arrives through ttsCallbackFunction or through a
 * "custom-message" local broadcast, and both reach one TextToSpeech instance. The quiz controls
 * send the loaded list as a Serializable extra to QuizThree, or open a dialog that picks a quiz
 * screen.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.roger.catloadinglibrary.CatLoadingView;

import hari.bounceview.BounceView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DisplayData extends AppCompatActivity implements ViewFlipperAdapter.SpeakCallBack {

    private CountDownTimer countDownTimer2;
    private Handler mhandler;
    private Runnable delayMethod;
    private FirebaseFirestore firestore;
    private RecyclerView recyclerView;
    private RelativeLayout board;
    private String category;
    private DisplayAdapter displayAdapter;
    private DisplayAdapter2 displayAdapter2;
    private ImageView img_girl,board_legs,left_btn, right_btn, stop_btn, play_btn;
    private TextView quiz_btn,coins;
    private AdapterViewFlipper flipper;
    /**
     * Filled by get_data with one ViewFlipperModel per document. It feeds the flipper for every
     * category and the thumbnails for every category except "Alphabets".
     */
    private List<ViewFlipperModel> imageOne;
    private CatLoadingView catLoadingView;
    private ViewFlipperAdapter vfa;
    private Context context;
    private Boolean listStatus = false;
    private MediaPlayer genericSound;
    private Animation left_anim, right_anim;
    /**
     * Filled only when category matches "Alphabets" ignoring case. It comes from the same
     * documents in the same order as imageOne, so index i in both lists refers to one document.
     */
    private List<DisplayModel> imageTwo;
    Utils utils = new Utils();
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    /**
     * Lets other components trigger speech by sending a local broadcast with action
     * "custom-message" and a "speech" string extra. It is registered only between onResume and
     * onPause.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String speech = intent.getStringExtra("speech");
            ttsMethod(speech);
        }
    };
    /**
     * Shared by the broadcast path and the SpeakCallBack path, and shut down in onDestroy.
     */
    private TextToSpeech speech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_data);
        // Every later query, adapter choice and quiz route reads this string.
        category = getIntent().getStringExtra("Category");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // initilizaton must run before onClickListnerz, because the listeners attach to views it
        // looks up. It must also run before get_data, which uses the firestore handle and the two
        // lists it creates.
        initilizaton();
        onClickListnerz();
        // The thumbnail adapters receive this field and cast it back to DisplayData on a tap, so
        // it must hold the activity itself and not the application context.
        context = DisplayData.this;
        left_anim  = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.left_anim);
        right_anim  = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.right_anim);
        genericSound = MediaPlayer.create(DisplayData.this,R.raw.generic_btn_sound);

        // The coin count is read from shared preferences here and again in onResume, so returning
        // from a quiz shows the current value.
        String value = utils.getFromSharedPreference(Global.coinsKey,DisplayData.this);
        coins.setText(value);


        // The cat loading view cannot be closed by an outside tap. It stays up until get_data's
        // completion listener dismisses it, which happens whether or not the query succeeds.
        catLoadingView.setCanceledOnTouchOutside(false);
        catLoadingView.setText("Loading");
        catLoadingView.show(getSupportFragmentManager(), "Loading");

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false));
        get_data(new FirestoreCallback() {
            @Override
            public void onCallback( List<ViewFlipperModel> list,List<DisplayModel> list1) {
                vfa = new ViewFlipperAdapter(getApplicationContext(), list,category);
                imageOne =list;
                flipper.setAdapter(vfa);
                // For "Alphabets", the thumbnails come from DisplayModel imageDetail strings.
                // Every other category reuses imageOne, so its thumbnails and flipper pages are
                // the same items.
                if(category.equals("Alphabets")){
                    displayAdapter= new DisplayAdapter(context,list1);
                    imageTwo = list1;
                    recyclerView.setAdapter(displayAdapter);
                }else{
                    displayAdapter2= new DisplayAdapter2(context,imageOne);
                    recyclerView.setAdapter(displayAdapter2);
                }
            }
        });

        speech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Any status other than ERROR is taken as ready. The language is then set to the
                // device default, and a toast reports when that language's data is missing or
                // unsupported.
                if(status != TextToSpeech.ERROR) {
                    int  speechStatus = speech.setLanguage(Locale.getDefault());
                    if(speechStatus == TextToSpeech.LANG_MISSING_DATA || speechStatus == TextToSpeech.LANG_NOT_SUPPORTED){
                        Toast.makeText(DisplayData.this,"Language not supported",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DisplayData.this,"Error in TexttoSpeech", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // After an interstitial closes, a new one is requested so the next quiz choice can show an
        // ad.
        mInterstitialAd.setAdListener(new AdListener(){
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }


    private void onClickListnerz() {

        left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                flipper.showPrevious();

            }
        });
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                flipper.showNext();
            }
        });
        stop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                flipper.stopFlipping();
            }
        });
        play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advances one page every 2000 ms until the pause button or the quiz button calls
                // stopFlipping.
                flipper.setFlipInterval(2000);
                flipper.startFlipping();
                flipper.setAutoStart(true);
            }
        });
        quiz_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipper.stopFlipping();

                // Alphabets, Months and Days, matched ignoring case, go straight to QuizThree.
                // Every other category gets the choice dialog.
                if(category.equalsIgnoreCase("Alphabets") || category.equalsIgnoreCase("Months") || category.equalsIgnoreCase("Days")){
                    Intent intent = new Intent(DisplayData.this,QuizThree.class);
                    intent.putExtra("category",category);
                    Bundle args = new Bundle();
                    if(category.equalsIgnoreCase("Alphabets")){
                        // The cast to Serializable succeeds because both lists are ArrayLists
                        // created in initilizaton. If the button is tapped before the query
                        // completes, the list sent is empty.
                        args.putSerializable("list",(Serializable)imageTwo);
                    }
                    else{
                        args.putSerializable("list",(Serializable)imageOne);
                    }
                    intent.putExtras(args);
                    startActivity(intent);
                }else {
                    quizSelectDialog();
                }
            }
        });
    }

    /**
     * Runs one query on the collection named by category and then takes the loading view away; on
     * failure only a log line is written and the callback never fires.
     */
    public void get_data(final FirestoreCallback Callback){
        firestore.collection(category)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        catLoadingView.dismiss();
                        if (task.isSuccessful()) {
                            // For "Alphabets", each document is mapped twice, once per model
                            // class, so the two lists grow in step.
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                ViewFlipperModel item = document.toObject(ViewFlipperModel.class);
                                // Appends to the lists the adapters later hold. A second call
                                // would add the same documents again after the first set.
                                imageOne.add(item);
                                if(category.equalsIgnoreCase("Alphabets")){
                                    DisplayModel dm = document.toObject(DisplayModel.class);
                                    imageTwo.add(dm);
                                }
                            }
                            // For categories other than "Alphabets", imageTwo is passed still
                            // empty, and onCreate's callback does not use it in that branch.
                            Callback.onCallback(imageOne,imageTwo);
                        } else {
                            Log.d("DisplayData", "Error getting documents: ", task.getException());
                        }
                    }
                });
    }


    /**
     * Implements SpeakCallBack and routes to ttsMethod, the same path the broadcast receiver uses.
     */
    @Override
    public void ttsCallbackFunction(String speech) {
        ttsMethod(speech);

    }

    /**
     * Creates the data lists and the Firestore handle, and looks up the views. BounceView then
     * gives each of the five control buttons a 1.1x pop-out scale animation.
     */
    private void initilizaton() {
        flipper = findViewById(R.id.vf);
        imageOne = new ArrayList<>();
        imageTwo = new ArrayList<>();
        firestore = FirebaseFirestore.getInstance();
        recyclerView = findViewById(R.id.displayRecycler);
        catLoadingView = new CatLoadingView();
        left_btn = findViewById(R.id.left_arrow);
        right_btn = findViewById(R.id.right_arrow);
        stop_btn = findViewById(R.id.pause_arrow);
        play_btn = findViewById(R.id.play_arrow);
        quiz_btn = findViewById(R.id.quiz_btn);
        img_girl = findViewById(R.id.img_girl);
        board_legs = findViewById(R.id.board_legs);
        board = findViewById(R.id.board_layout);
        coins = findViewById(R.id.coins);

        BounceView.addAnimTo(left_btn).setScaleForPopOutAnim(1.1f, 1.1f);
        BounceView.addAnimTo(right_btn).setScaleForPopOutAnim(1.1f, 1.1f);
        BounceView.addAnimTo(stop_btn).setScaleForPopOutAnim(1.1f, 1.1f);
        BounceView.addAnimTo(play_btn).setScaleForPopOutAnim(1.1f, 1.1f);
        BounceView.addAnimTo(quiz_btn).setScaleForPopOutAnim(1.1f, 1.1f);
    }
    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so broadcasts sent while another activity is in
        // front are not spoken.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onPause();
    }
    @Override
    protected void onDestroy(){
        if(speech != null){
            // Stops any speech in progress before shutdown releases the engine.
            speech.stop();
            speech.shutdown();
        }
        genericSound.release();
        super.onDestroy();
    }
    @Override
    protected void onResume(){
        super.onResume();
        String value = utils.getFromSharedPreference(Global.coinsKey,DisplayData.this);
        coins.setText(value);

        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("custom-message"));
    }

    public void ttsMethod(String s){
        // QUEUE_FLUSH drops whatever is being spoken or queued, so each new request cuts off the
        // last one.
        speech.speak(s,TextToSpeech.QUEUE_FLUSH,null);
    }



    public void setAlphabetOnBoard(int i){
        // The tapped thumbnail's position is used directly as the flipper child index. This relies
        // on both adapters being built over lists in the same document order.
        flipper.setDisplayedChild(i);
    }

    private void quizSelectDialog() {
        // The button sound plays only while Global.volumeSoundKey is true.
        if(Global.volumeSoundKey){
            genericSound.start();
        }
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background and the missing title let the game_dialog layout's own
        // shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.game_dialog);
        RelativeLayout Three,One, Two;
        Three= dialog.findViewById(R.id.quiz_three);
        One= dialog.findViewById(R.id.quiz_one);
        Two= dialog.findViewById(R.id.quiz_two);
        TextView tv_three = dialog.findViewById(R.id.threeText);
        // The quiz_one area opens QuizTwo, quiz_two opens QuizOne and quiz_three opens QuizThree.
        // Each handler builds the same category extra and list bundle as the quiz button.
        One.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad shows only if loading has finished; otherwise the quiz opens with no ad.
                if(mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }
                if(Global.volumeSoundKey) {
                    genericSound.start();
                }
                Intent intent = new Intent(DisplayData.this, QuizTwo.class);
                intent.putExtra("category", category);
                Bundle args = new Bundle();
                if(category.equalsIgnoreCase("Alphabets")){
                    args.putSerializable("list",(Serializable)imageTwo);
                }
                else{
                    args.putSerializable("list",(Serializable)imageOne);
                }
                intent.putExtras(args);
                dialog.dismiss();
                startActivity(intent);
            }
        });
        Two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }
                if(Global.volumeSoundKey) {
                    genericSound.start();
                }
                Intent intent = new Intent(DisplayData.this, QuizOne.class);
                intent.putExtra("category", category);
                Bundle args = new Bundle();
                if(category.equalsIgnoreCase("Alphabets")){
                    args.putSerializable("list",(Serializable)imageTwo);
                }
                else{
                    args.putSerializable("list",(Serializable)imageOne);
                }
                intent.putExtras(args);
                dialog.dismiss();
                startActivity(intent);
            }
        });
        Three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }
                if(Global.volumeSoundKey) {
                    genericSound.start();
                }
                Intent intent = new Intent(DisplayData.this, QuizThree.class);
                intent.putExtra("category", category);
                Bundle args = new Bundle();
                if(category.equalsIgnoreCase("Alphabets")){
                    args.putSerializable("list",(Serializable)imageTwo);
                }
                else{
                    args.putSerializable("list",(Serializable)imageOne);
                }
                intent.putExtras(args);
                dialog.dismiss();
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * Carries both lists from get_data's asynchronous completion back to onCreate, which builds
     * the adapters only once the data exists.
     */
    private interface FirestoreCallback{
        void onCallback(List<ViewFlipperModel> list,List<DisplayModel> list2);
    }
}
