/*
 * Binds a list of DisplayModel items into cards and loads each item's imageDetail string through
 * Glide into the card image. Tapping a card casts the adapter's Context to DisplayData and calls
 * setAlphabetOnBoard with the card's position, so the flipper on that screen jumps to the same
 * index. The Context passed in must therefore be a DisplayData activity, or the cast throws
 * ClassCastException.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class DisplayAdapter extends RecyclerView.Adapter<DisplayAdapter.ViewHolder> {

    private Context context;
    private List<DisplayModel> imgz;

    public DisplayAdapter(Context context, List<DisplayModel> imgz) {
        this.context = context;
        this.imgz = imgz;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_main2, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        final String img_detail = imgz.get(i).getImageDetail();
        Glide.with(context)
                .load(img_detail)
                .into(viewHolder.img);
        viewHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayData callback= (DisplayData)context;
                // Position i is fixed when the card is bound. It names the same item on the
                // flipper because DisplayData fills both lists from one query loop in the same
                // document order.
                callback.setAlphabetOnBoard(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imgz.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.category_img);
        }
    }
}
