/*
 * Gson data holder for round, group and correctTimes as ints, each 0 when absent from the JSON;
 * the class only stores and returns these values.
 */
package com.gartaro.entity.gson;

public class FhlResponse {
    private int round;
    private int group;
    private int correctTimes;

    public int getCorrectTimes() {
        return correctTimes;
    }

    public int getGroup() {
        return group;
    }

    public int getRound() {
        return round;
    }
    public void setCorrectTimes(int correctTimes) {
        this.correctTimes = correctTimes;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setRound(int round) {
        this.round = round;
    }
}
