/*
 * Backs a RecyclerView of answer cards for the QuizTwo screen and judges the first tap. The shared
 * clicked flag is set on that tap and never cleared in this class, so each adapter instance
 * accepts one answer. A card whose text equals correct_str explodes, plays a sound and asks the
 * activity to stop its timer, add to the score and move to the next question. Any other card
 * shakes, plays the wrong sound and does the timer stop and question change 800 ms later. The
 * context must be a QuizTwo activity, since it is cast to it.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import me.grantland.widget.AutofitHelper;

import tyrantgit.explosionfield.ExplosionField;

public class QuizTwo_Adapter extends RecyclerView.Adapter<QuizTwo_Adapter.ViewHolder> {

    private Context context;
    private List<String> list;
    private ExplosionField mExplosionField;
    String correct_str;
    Boolean clicked = false;
    private Animation shake;
    MediaPlayer correctSound , wrongSound;



    public QuizTwo_Adapter(Context context, List<String> list, String correct_str) {
        this.context = context;
        this.list = list;
        this.correct_str = correct_str;
        // attach2Window needs an Activity; any other context fails this cast.
        mExplosionField = ExplosionField.attach2Window((Activity)context);
        shake = AnimationUtils.loadAnimation(context, R.anim.shake);
        wrongSound = MediaPlayer.create(context, R.raw.wrong_sound);
        correctSound = MediaPlayer.create(context, R.raw.correct_answer);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.card,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        viewHolder.tv.setText(list.get(position));
        viewHolder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first tap on this question's cards counts.
                if (clicked) {
                    return;
                }
                clicked = true;
                // Exact, case-sensitive match: "Cat" against "cat" counts as wrong.
                if(list.get(position).equals(correct_str)){
                    // The timer is stopped before the score update and question change that
                    // follow.
                    mExplosionField.explode(viewHolder.card);
                    if (Global.volumeSoundKey == true){
                        correctSound.start();
                    }
                    ((QuizTwo)context).cancelTimer();
                    ((QuizTwo)context).score_update();
                    ((QuizTwo)context).ChangeQuestion();
                }
                else {
                    viewHolder.card.startAnimation(shake);
                    if (Global.volumeSoundKey == true){
                        wrongSound.start();
                    }
                        // The delay leaves the shake and sound 800 ms to play before the question
                        // changes.
                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run(){
                                ((QuizTwo)context).cancelTimer();
                                ((QuizTwo)context).ChangeQuestion();
                            }
                        },800);


                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout card;
        private TextView tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_card);
            // Shrinks the text so long answers fit the card.
            AutofitHelper.create(tv);
            card = itemView.findViewById(R.id.cardView);
        }

        /**
         * A disabled card no longer fires its click listener.
         */
        public void disableCard() {
            card.setEnabled(false);
        }
    }

}
