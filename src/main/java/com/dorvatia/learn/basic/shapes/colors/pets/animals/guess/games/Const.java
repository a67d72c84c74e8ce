/*
 * Declares an empty public class with no members.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

public class Const {
}
