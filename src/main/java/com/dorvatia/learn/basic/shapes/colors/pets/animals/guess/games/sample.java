/*
 * Activity that only sets sample_layout as its content view and adds no behaviour of its own.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class sample extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample_layout);
    }
}
