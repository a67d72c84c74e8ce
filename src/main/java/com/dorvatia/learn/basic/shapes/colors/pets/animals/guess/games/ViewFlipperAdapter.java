/*
 * Supplies views for a flipper from a list of ViewFlipperModel items. For the "Alphabets"
 * category, matched ignoring case, a row with only an image is used. Other categories add an
 * auto-fitting caption from the item's value in a random color. Each built view fades in, loads
 * the item's image string with Glide and broadcasts the item's value as "speech" on the local
 * "custom-message" action.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Random;

import me.grantland.widget.AutofitHelper;

public class ViewFlipperAdapter extends BaseAdapter {

    private Context context;
    private List<ViewFlipperModel> imageList;
    private String category;
    private SpeakCallBack callBack;

    public ViewFlipperAdapter (Context context, List<ViewFlipperModel> imageList , String category){
        this.context = context;
        this.imageList = imageList;
        this.category = category;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Six color resources; nextInt(6) yields 0 to 5, so every draw is a valid index, and 2
        // picks color3.
        int[] color = {R.color.color1,R.color.color2,R.color.color3,R.color.color4,R.color.color5,R.color.color6};
        Animation animation = AnimationUtils.loadAnimation(context ,R.anim.fade_anim);


        // Views are filled and the broadcast sent only when a new view is inflated; a reused
        // convertView is returned unchanged.
        if (convertView == null) {
            if (category.equalsIgnoreCase("Alphabets")) {
                convertView = LayoutInflater.from(context).inflate(R.layout.viewflipper_list_row, parent, false);

            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.viewflipper_list_row2, parent, false);

                String txt = imageList.get(position).getValue();
                TextView tv = convertView.findViewById(R.id.vf_text_item);
                AutofitHelper.create(tv);
                Random random = new Random();
                int rand = random.nextInt(6);
                int colorLoad = color[rand];
                tv.setTextColor(ContextCompat.getColor(context,colorLoad));
                tv.startAnimation(animation);
                tv.setText(txt);
            }

            ImageView imageView = convertView.findViewById(R.id.vf_image);
            String img = imageList.get(position).getImage();
            final String speech = imageList.get(position).getValue();

            System.out.println("Firebase Speech = "+speech);
            // One broadcast per inflated view, so the same value can be sent again whenever a
            // fresh view is built for it.
            Intent intent = new Intent("custom-message");
            intent.putExtra("speech",speech);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            imageView.startAnimation(animation);
            // Glide loads asynchronously and fills the view when the image arrives.
            Glide.with(context).load(img).into(imageView);

            
        }
        return convertView;

    }

    public interface SpeakCallBack {
        void ttsCallbackFunction(String speech);
    }
}
