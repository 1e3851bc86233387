/*
 * Score table for six groups that Gson maps to and from a JSON object keyed by the strings "1" to
 * "6". The values are set all at once through the constructor or one at a time through the
 * setters.
 */
package com.gartaro.entity.gson;

import com.google.gson.annotations.SerializedName;

public  class GameScores {

    /**
     * Arguments map to the groups in order, so new GameScores(5, 0, 2, 0, 0, 1) gives keys "1" to
     * "6" the values 5, 0, 2, 0, 0 and 1.
     */
    public GameScores(int groupScores1, int groupScores2, int groupScores3, int groupScores4, int groupScores5, int groupScores6) {
        this.groupScores1 = groupScores1;
        this.groupScores2 = groupScores2;
        this.groupScores3 = groupScores3;
        this.groupScores4 = groupScores4;
        this.groupScores5 = groupScores5;
        this.groupScores6 = groupScores6;
    }

    /**
     * Each annotation ties a field to its numeric JSON key, so renaming a field leaves the JSON
     * unchanged, while changing a key changes which JSON entry fills the field.
     */
    @SerializedName("1")
    private int groupScores1;
    @SerializedName("2")
    private int groupScores2;
    @SerializedName("3")
    private int groupScores3;
    @SerializedName("4")
    private int groupScores4;
    @SerializedName("5")
    private int groupScores5;
    @SerializedName("6")
    private int groupScores6;

    public int getGroupScores1() {
        return groupScores1;
    }

    public int getGroupScores2() {
        return groupScores2;
    }

    public int getGroupScores3() {
        return groupScores3;
    }

    public int getGroupScores4() {
        return groupScores4;
    }

    public int getGroupScores5() {
        return groupScores5;
    }

    public int getGroupScores6() {
        return groupScores6;
    }

    public void setGroupScores1(int groupScores1) {
        this.groupScores1 = groupScores1;
    }

    public void setGroupScores2(int groupScores2) {
        this.groupScores2 = groupScores2;
    }

    public void setGroupScores3(int groupScores3) {
        this.groupScores3 = groupScores3;
    }

    public void setGroupScores4(int groupScores4) {
        this.groupScores4 = groupScores4;
    }

    public void setGroupScores5(int groupScores5) {
        this.groupScores5 = groupScores5;
    }

    public void setGroupScores6(int groupScores6) {
        this.groupScores6 = groupScores6;
    }
}
