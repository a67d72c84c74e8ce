/*
 * Stand-in for the animatedrv library (not served by a registry here): a RecyclerView that lays
 * out its items in a list until a caller sets another layout manager, and fades its items in on
 * scheduleLayoutAnimation().
 */
package com.mlsdev.animatedrv;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;

public class AnimatedRecyclerView extends RecyclerView {

    public AnimatedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        Animation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(300);
        setLayoutAnimation(new LayoutAnimationController(fadeIn, 0.1f));
    }
}
