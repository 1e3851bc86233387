package app.game.model;

/**
 * Plain mutable record of a player's name, display name, avatar and score, with getters and
 * setters.
 */
public class Player {

    public String name;
    public String displayName;
    public String avatar;
    /**
     * Starts at 0.
     */
    public int score = 0;

    public String getDisplayName() {
        return this.displayName;
    }

    public int getScore() {
        return this.score;
    }

    public String getName() {
        return this.name;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
