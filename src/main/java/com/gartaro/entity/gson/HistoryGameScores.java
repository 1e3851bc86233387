package com.gartaro.entity.gson;

import u784.u783.u780.u795.u780_2;

/**
 * Missing keys leave the matching score at 0.
 */
public class HistoryGameScores {

    /**
     * The keys are "1" to "6"; the field names only give readable getters.
     */
    @u780_2("1")
    private int one;
    @u780_2("2")
    private int two;
    @u780_2("3")
    private int three;
    @u780_2("4")
    private int four;
    @u780_2("5")
    private int five;
    @u780_2("6")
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
