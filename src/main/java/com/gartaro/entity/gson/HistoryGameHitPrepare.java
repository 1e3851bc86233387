/*
 * Gson holder that combines the ints group, nextGroup and afterForword, a haveReward flag with a
 * HistoryReward object, and two HistoryGameScores tables. It only stores values, and nothing ties
 * haveReward to whether reward is set.
 */
package com.gartaro.entity.gson;

public class HistoryGameHitPrepare {

    private int group;
    private boolean haveReward;
    private int nextGroup;
    private int afterForword;
    /**
     * Two tables of the same type, one named for the total and one for this game; each is null
     * when its key is missing from the JSON, and its getter then returns null.
     */
    private HistoryGameScores scoresForTatol;
    private HistoryGameScores scoresForThisGame;
    private HistoryReward reward;

    public int getAfterForword() {
        return afterForword;
    }

    public int getGroup() {
        return group;
    }

    public int getNextGroup() {
        return nextGroup;
    }

    public HistoryReward getReward() {
        return reward;
    }

    public HistoryGameScores getScoresForTatol() {
        return scoresForTatol;
    }

    public HistoryGameScores getScoresForThisGame() {
        return scoresForThisGame;
    }

    public boolean isHaveReward() {
        return haveReward;
    }

    public void setAfterForword(int afterForword) {
        this.afterForword = afterForword;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setHaveReward(boolean haveReward) {
        this.haveReward = haveReward;
    }

    public void setNextGroup(int nextGroup) {
        this.nextGroup = nextGroup;
    }

    public void setReward(HistoryReward reward) {
        this.reward = reward;
    }

    public void setScoresForTatol(HistoryGameScores scoresForTatol) {
        this.scoresForTatol = scoresForTatol;
    }

    public void setScoresForThisGame(HistoryGameScores scoresForThisGame) {
        this.scoresForThisGame = scoresForThisGame;
    }

}
