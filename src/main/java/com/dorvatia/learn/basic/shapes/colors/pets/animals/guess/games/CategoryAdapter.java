/*
 * Shows one card per entry of an image-resource array and turns a tap into one of two actions.
 * When the connectivity flag passed in is true, the tap opens DisplayData with that position's
 * category string; otherwise it shows an alert whose button opens the Wi-Fi settings screen. One
 * interstitial ad is created and loaded in the constructor and shared by every card. A tap shows
 * the ad only if it has finished loading, and a listener set during binding requests a new ad
 * after the shown one closes.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    /**
     * Indexed by the same position as images. It needs at least images.length entries, because
     * getItemCount counts images only, and a shorter array throws ArrayIndexOutOfBoundsException
     * during binding.
     */
    private String[] category_list;
    private Context context;
    private int images[];
    private Boolean isConnected;
    private InterstitialAd mInterstitialAd;



    /**
     * isConnected is captured once here; taps use this value, not the live network state.
     */
    public CategoryAdapter(int images[], String category_list[], Boolean isConnected, Context context){
        this.images=images;
        this.category_list=category_list;
        this.isConnected=isConnected;
        this.context=context;
        // Loading starts here, so taps made before the ad arrives find isLoaded false and skip the
        // ad.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(" ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.card_main,viewGroup,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder,  int i) {
        // Declared final so the click listener below can capture it. The listener sends this
        // string as the "Category" extra, not the position.
        final String category = category_list[i];
        viewHolder.category_img.setImageResource(images[i]);
        viewHolder.card_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Showing the ad does not stop the rest of this handler, so the next screen or the
                // dialog is started in the same tap.
                if(mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }
                // Unboxes isConnected, so a null value throws here rather than falling to the
                // dialog branch.
                if (isConnected == true) {
                    Intent intent = new Intent(context,DisplayData.class);
                    intent.putExtra("Category",category);
                    context.startActivity(intent);
                }
                else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Kids Education");
                    builder.setMessage("Internet Disconnected");
                    builder.setPositiveButton("Go to Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            context.startActivity(intent);
                        }
                    });
                    builder.show();
                }
            }
        });
        // Sets the listener of the one shared ad again on every bind. Each listener reloads the ad
        // once it closes, so a later tap can show a fresh one.
        mInterstitialAd.setAdListener(new AdListener(){
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counting images rather than category_list means extra category strings are never shown.
        return images.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView category_img;
        RelativeLayout card_main;

        public ViewHolder(@NonNull View v)
        {
            super(v);
            // These IDs belong to the card_main layout inflated in onCreateViewHolder.
            category_img=v.findViewById(R.id.category_img);
            card_main = v.findViewById(R.id.layout_card_main);
        }
    }
}
