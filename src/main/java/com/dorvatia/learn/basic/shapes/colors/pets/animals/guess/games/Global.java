/*
 * Mutable static values shared app-wide: preference key names, a coin counter and two sound flags,
 * of which volumeSoundKey gates DisplayData's button sound.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

public class Global {
    public static String nameKey = "Username";
    public static String coinsKey = "Coins";
    public static int coins_counter = 0;
    public static String ageKey = "Age";
    public static Boolean volumeBgKey = true;
    public static Boolean volumeSoundKey = true;
}
