/*
 * Backs a RecyclerView of word or letter cards, one per string in value. Tapping a card slides it
 * away with an animation, plays a tap sound when Global.volumeSoundKey is set, appends its
 * position to pos and sends a local broadcast with action "custom-message". That broadcast carries
 * the card's text under "alphabet" and its position as a string under "pos". Each card also has a
 * remove icon, hidden when its holder is made; tapping it hides the icon, re-enables the card and
 * sends the same broadcast.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class QuizOne_Adapter extends RecyclerView.Adapter<QuizOne_Adapter.ViewHolder> {

    Context context;
    List<String> value;
    /**
     * Positions in tap order; both listeners append to it, so a position tapped twice appears
     * twice.
     */
    List<Integer> pos = new ArrayList<>();
    private int last;
    private Button button;
    /**
     * One player shared by every card, created once in the constructor.
     */
    private MediaPlayer textSound;
    private int check = 0;

    public QuizOne_Adapter(Context context, List<String> value) {
        this.context = context;
        this.value = value;

        textSound = MediaPlayer.create(context, R.raw.text_btn_sound);
    }

    @NonNull
    @Override
    public QuizOne_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.card_quiz_one, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final QuizOne_Adapter.ViewHolder viewHolder, final int position) {

        // position is captured at bind time, so the broadcast reports the index as of this bind.
        final String ItemName = value.get(position);
        viewHolder.textView.setText(ItemName);
        // A recycled holder may hold a tapped card; the card goes back to its place in the grid.
        viewHolder.textView.animate().cancel();
        viewHolder.textView.setTranslationX(0);
        viewHolder.textView.setTranslationY(0);
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // x and y are target coordinates in the parent, not offsets: a card whose left
                // edge sits at 200 ends with translationX -250. The reset above undoes this when
                // the holder is rebound.
                viewHolder.textView.animate().x(-50).y(-300);

                if (Global.volumeSoundKey==true){
                    textSound.start();
                }

                Intent intent = new Intent("custom-message");
                intent.putExtra("alphabet",ItemName);
                // Sent as text, so position 3 becomes "3".
                intent.putExtra("pos",String.valueOf(position));
                pos.add(position);

                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });

        // Same message and pos bookkeeping as a card tap, so a receiver sees both events alike.
        viewHolder.removeAlphabet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.removeAlphabet.setVisibility(View.GONE);
                viewHolder.removeAlphabet.setAnimation(null);
                viewHolder.textView.setEnabled(true);
                Intent intent = new Intent("custom-message");
                intent.putExtra("alphabet",ItemName);
                intent.putExtra("pos",String.valueOf(position));
                pos.add(position);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });
    }

    @Override
    public int getItemCount() {

        return value.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView removeAlphabet;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.alphabetCard);
            removeAlphabet = itemView.findViewById(R.id.removeAlphabet);
            removeAlphabet.setVisibility(View.GONE);
        }


    }

    private int setVisiblity(List<Integer> pos) {

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!pos.isEmpty()) {
                    int p = pos.size();
                    last = pos.get(p - 1);
                    Toast.makeText(context, String.valueOf(last), Toast.LENGTH_SHORT).show();
                    pos.remove(p - 1);

                }else
                    Toast.makeText(context, "You haven't enter any word yet!", Toast.LENGTH_SHORT).show();
            }


        });

        return last;

    }

}
