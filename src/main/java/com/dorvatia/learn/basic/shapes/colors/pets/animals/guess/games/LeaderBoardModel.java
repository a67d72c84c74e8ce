package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

/**
 * One "ScoreData" document: the player's name and score, both stored as strings.
 */
public class LeaderBoardModel {
    String name;
    String score;

    /**
     * Empty constructor lets Firestore's toObject create instances.
     */
    public LeaderBoardModel(){

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
