/*
 * Mutable state for one round: four flags plus level, stage and score, each read and written
 * through plain accessors.
 */
package app.game.model;

public class RoundState {

    /**
     * All flags start false.
     */
    public boolean ready = false;
    public boolean finished = false;
    public boolean visible = false;
    public boolean locked = false;
    /**
     * Has no initializer, so it holds Java's default 0 until setLevel, as stage and score do
     * explicitly.
     */
    public int level;
    public int stage = 0;
    public int score = 0;

    public int getStage() {
        return this.stage;
    }

    public int getLevel() {
        return this.level;
    }

    public int getScore() {
        return this.score;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public boolean isReady() {
        return this.ready;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
