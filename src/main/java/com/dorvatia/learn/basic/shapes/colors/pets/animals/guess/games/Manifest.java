/*
 * Holds the generated name of the package's C2D_MESSAGE permission as a string constant.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games.permission.C2D_MESSAGE";
  }
}
