/*
 * Plain holder for a score message: a result code, group id, winning team, order and question
 * numbers, plus two GameScores, one for this game and one held in scores.
 */
package com.gartaro.entity.gson;

public class MsgScoresEntity {

    /**
     * Every int field here, question_number included, starts at -1 instead of Java's 0, so a
     * reader sees -1 for any value never assigned.
     */
    private int result = -1;
    private int groupId = -1;
    private int win_team = -1;
    private int order_number = -1;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getWin_team() {
        return win_team;
    }

    public void setWin_team(int win_team) {
        this.win_team = win_team;
    }

    public int getOrder_number() {
        return order_number;
    }

    public void setOrder_number(int order_number) {
        this.order_number = order_number;
    }

    public int getQuestion_number() {
        return question_number;
    }

    public void setQuestion_number(int question_number) {
        this.question_number = question_number;
    }

    private int question_number = -1;


    /**
     * Both GameScores fields stay null until set.
     */
    private GameScores score_this_game;
    private GameScores scores;

    public GameScores getScore_this_game() {
        return score_this_game;
    }

    public void setScore_this_game(GameScores score_this_game) {
        this.score_this_game = score_this_game;
    }

    public GameScores getScores() {
        return scores;
    }

    public void setScores(GameScores scores) {
        this.scores = scores;
    }
}
