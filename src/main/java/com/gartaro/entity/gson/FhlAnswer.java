/*
 * Plain Gson data holder for an answer result; group, result and correctTimes are ints that stay 0
 * when the JSON omits them, and the class has no logic beyond getters and setters.
 */
package com.gartaro.entity.gson;

public class FhlAnswer {
    private int group;
    private int result;
    private int correctTimes;

    public int getCorrectTimes() {
        return correctTimes;
    }

    public int getGroup() {
        return group;
    }

    public int getResult() {
        return result;
    }

    public void setCorrectTimes(int correctTimes) {
        this.correctTimes = correctTimes;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
