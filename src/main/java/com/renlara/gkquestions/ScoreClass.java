package com.renlara.gkquestions;

/**
 * A user's score as stored whole at GKQuestion/Score/<id>.
 */
public class ScoreClass {
    String name;
    int score;
    String userID;

    /**
     * Needed to read the score back from the database.
     */
    public ScoreClass() {
    }

    /**
     * The tests store rows this way, for example ("Ravi", 40, "u2") under Score/u2, which home
     * then shows as 40.
     */
    public ScoreClass(String name, int score, String userID) {
        this.name = name;
        this.score = score;
        this.userID = userID;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getUserID() {
        return userID;
    }
}
