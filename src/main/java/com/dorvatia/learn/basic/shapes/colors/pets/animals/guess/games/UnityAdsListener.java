/*
 * Declares an empty public class with no fields or methods.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

public class UnityAdsListener {
}
