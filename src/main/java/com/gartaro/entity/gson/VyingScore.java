/*
 * Read-only name and integer score; unlike RankingScore, the score here is a number.
 */
package com.gartaro.entity.gson;

/**
 * A player's score in this audition game.
 */
public class VyingScore {
    private String name;
    private int score_this_game;

    public String getName() {
        return name;
    }

    public int getScore_this_game() {
        return score_this_game;
    }
}
