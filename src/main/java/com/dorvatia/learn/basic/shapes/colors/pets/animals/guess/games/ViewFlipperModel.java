package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import java.io.Serializable;

/**
 * One category document: the image Glide loads and the item's word. Serializable so lists can be
 * passed to quizzes through an intent Bundle.
 */
public class ViewFlipperModel implements Serializable {
    String image;
    String value;

    /**
     * Empty constructor lets Firestore's toObject create instances.
     */
    public ViewFlipperModel(){

    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
