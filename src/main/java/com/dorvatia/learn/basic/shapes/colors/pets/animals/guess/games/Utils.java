/*
 * Stores and reads string values by key in one private SharedPreferences file, "KidsEducation",
 * opened on each call.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import android.content.Context;
import android.content.SharedPreferences;

public class Utils {

    public void saveInSharedPreference(String key, Context context, String value){

        SharedPreferences mPrefs = context.getSharedPreferences("KidsEducation", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        prefsEditor.putString(key, value);
        // commit writes synchronously on the calling thread before returning.
        prefsEditor.commit();
    }

    public String getFromSharedPreference(String key,Context context){

        String defaultValue = "";
        SharedPreferences mPrefs = context.getSharedPreferences("KidsEducation", Context.MODE_PRIVATE);

        // Absent keys yield an empty string.
        return mPrefs.getString(key, defaultValue);
    }
}
