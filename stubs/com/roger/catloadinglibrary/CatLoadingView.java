/*
 * Stand-in for the CatLoadingView library (not served by a registry here): a dialog fragment
 * that shows a loading text until it is dismissed.
 */
package com.roger.catloadinglibrary;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.widget.TextView;

public class CatLoadingView extends DialogFragment {

    private String text = "";
    private boolean canceledOnTouchOutside = true;

    public void setText(String text) {
        this.text = text;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(48, 48, 48, 48);
        textView.setText(text);
        dialog.setContentView(textView);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }
}
