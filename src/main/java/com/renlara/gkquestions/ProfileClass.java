package com.renlara.gkquestions;

/**
 * A user's profile as stored whole at GKQuestion/Profile/<id>.
 */
public class ProfileClass {
    /**
     * The tests read these fields directly, so they stay visible within the package.
     */
    String name;
    String email;
    String userID;

    /**
     * Needed to read the profile back from the database.
     */
    public ProfileClass() {
    }

    public ProfileClass(String name, String email, String userID) {
        this.name = name;
        this.email = email;
        this.userID = userID;
    }
}
