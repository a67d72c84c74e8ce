/*
 * Holds one image string and one value string per item. It is Serializable, so lists of it can
 * travel in an Intent bundle to the quiz screens. The no-argument constructor and the setters let
 * Firestore's toObject fill it from a document.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import java.io.Serializable;

public class DisplayModel implements Serializable {
    String imageDetail;
    String value;


    public DisplayModel(){

    }

    public DisplayModel(String imageDetail, String value) {
        this.imageDetail = imageDetail;
        this.value = value;
    }

    public String getImageDetail() {
        return imageDetail;
    }

    public void setImageDetail(String imageDetail) {
        this.imageDetail = imageDetail;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
