/*
 * Plain holder for a name, a boolean, two score ints and an int is_del, with getters and setters,
 * no logic and no Parcel support.
 */
package com.gartaro.entity.gson;

public class SocketGroupInfo {

    private String name;
    /**
     * Primitive fields default to false and 0 when never set, so an unset value cannot be told
     * apart from a real false or zero.
     */
    private boolean is_join;
    private int cur_scores;
    private int scores;
    private int is_del;

    public int getCur_scores() {
        return cur_scores;
    }

    public int getIs_del() {
        return is_del;
    }

    public String getName() {
        return name;
    }

    public int getScores() {
        return scores;
    }

    /**
     * The getter keeps the field name after the is prefix, which gives isIs_join.
     */
    public boolean isIs_join() {
        return is_join;
    }

    public void setCur_scores(int cur_scores) {
        this.cur_scores = cur_scores;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public void setIs_join(boolean is_join) {
        this.is_join = is_join;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }
}
