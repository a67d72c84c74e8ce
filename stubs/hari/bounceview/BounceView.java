/*
 * Stand-in for the BounceView library (not served by a registry here): a press animation on a
 * view, or a pop-in when a dialog shows. It never takes the click from the view.
 */
package hari.bounceview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;

public class BounceView {

    private float popOutScaleX = 1.1f;
    private float popOutScaleY = 1.1f;

    public static BounceView addAnimTo(final View view) {
        final BounceView bounceView = new BounceView();
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    final View target = v;
                    v.animate().scaleX(bounceView.popOutScaleX).scaleY(bounceView.popOutScaleY)
                            .setDuration(100).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            target.animate().scaleX(1f).scaleY(1f).setDuration(100);
                        }
                    });
                }
                return false;
            }
        });
        return bounceView;
    }

    public static BounceView addAnimTo(final Dialog dialog) {
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                View decor = dialog.getWindow().getDecorView();
                decor.setScaleX(0.8f);
                decor.setScaleY(0.8f);
                decor.animate().scaleX(1f).scaleY(1f).setDuration(200);
            }
        });
        return new BounceView();
    }

    public BounceView setScaleForPopOutAnim(float scaleX, float scaleY) {
        popOutScaleX = scaleX;
        popOutScaleY = scaleY;
        return this;
    }
}
