/*
 * Six-entry score table that Gson reads from a JSON object keyed "1" to "6"; it has the same
 * layout as GameScores but named fields and no constructor.
 */
package com.gartaro.entity.gson;

import com.google.gson.annotations.SerializedName;

public class HistoryGameScores {

    /**
     * Java field names cannot start with a digit, so each numeric key is mapped through
     * SerializedName, and a key absent from the JSON leaves its field at 0.
     */
    @SerializedName("1")
    private int one;
    @SerializedName("2")
    private int two;
    @SerializedName("3")
    private int three;
    @SerializedName("4")
    private int four;
    @SerializedName("5")
    private int five;
    @SerializedName("6")
    private int six;

    public int getFive() {
        return five;
    }

    public int getFour() {
        return four;
    }

    public int getOne() {
        return one;
    }

    public int getSix() {
        return six;
    }

    public int getThree() {
        return three;
    }

    public int getTwo() {
        return two;
    }

    public void setFive(int five) {
        this.five = five;
    }

    public void setFour(int four) {
        this.four = four;
    }

    public void setOne(int one) {
        this.one = one;
    }

    public void setSix(int six) {
        this.six = six;
    }

    public void setThree(int three) {
        this.three = three;
    }

    public void setTwo(int two) {
        this.two = two;
    }
}
