/*
 * Holds a name and a score, both as strings. Only the score has a setter, so callers can rewrite
 * it after parsing while the name stays fixed.
 */
package com.gartaro.entity.gson;

/**
 * One player's audition score in the ranking list.
 */
public class RankingScore {
    private String name;
    private String score;

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
