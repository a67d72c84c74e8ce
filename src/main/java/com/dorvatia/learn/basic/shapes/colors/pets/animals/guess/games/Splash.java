/*
 * Shows the splash layout for four seconds, then opens UserInfo when no name is saved and
 * MainActivity otherwise. It finishes itself so Back does not return here.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class Splash extends AppCompatActivity {
    private final int SPLASH_DISPLAY_LENGTH = 4000;
    private String name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        // Read once at start; Utils gives an empty string when no name is stored, which sends a
        // first run to UserInfo.
        name = new Utils().getFromSharedPreference(Global.nameKey,Splash.this);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                if(name.isEmpty()){
                    Intent intent = new Intent(Splash.this, UserInfo.class);
                    startActivity(intent);
                    finish();
                }else {
                    Intent i = new Intent(Splash.this,MainActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        }, SPLASH_DISPLAY_LENGTH);

    }

}
