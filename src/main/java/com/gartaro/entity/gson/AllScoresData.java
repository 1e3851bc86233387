/*
 * Plain holder for a result tied to a group id, with two AllScoresEnity values that are kept
 * separate.
 */
package com.gartaro.entity.gson;

public class AllScoresData {

    private int groupId;
    private int result;
    /**
     * score_this_game and scores share a type, but nothing here links or sums them. Each setter
     * replaces only its own reference.
     */
    private AllScoresEnity score_this_game;
    private AllScoresEnity scores;

    public int getGroupId() {
        return groupId;
    }

    public int getResult() {
        return result;
    }

    public AllScoresEnity getScore_this_game() {
        return score_this_game;
    }

    public AllScoresEnity getScores() {
        return scores;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setScore_this_game(AllScoresEnity score_this_game) {
        this.score_this_game = score_this_game;
    }

    public void setScores(AllScoresEnity scores) {
        this.scores = scores;
    }
}
