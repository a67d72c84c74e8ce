/*
 * Does the same as DisplayAdapter, but over ViewFlipperModel items, loading each one's getImage
 * string through Glide. DisplayData uses it for every category except "Alphabets" and passes it
 * the same list that feeds the flipper. A tapped position i therefore names the item the flipper
 * shows after setAlphabetOnBoard(i). The Context must be a DisplayData, since the click handler
 * casts it.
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

public class DisplayAdapter2 extends RecyclerView.Adapter<DisplayAdapter2.ViewHolder> {

    private Context context;
    private List<ViewFlipperModel> imgz;

    public DisplayAdapter2(Context context,List<ViewFlipperModel> imgz){
        this.context=context;
        this.imgz=imgz;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_main2,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder,final int i) {
        final String img_detail = imgz.get(i).getImage();
        Glide.with(context)
                .load(img_detail)
                .into(viewHolder.img);
        viewHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast ties this adapter to DisplayData, and any other host would throw
                // ClassCastException on the first tap.
                DisplayData callback= (DisplayData)context;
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
