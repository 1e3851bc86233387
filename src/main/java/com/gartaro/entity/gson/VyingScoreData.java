/*
 * Wraps the score list; the getter returns the stored list itself.
 */
package com.gartaro.entity.gson;

import java.util.List;

/**
 * The scores of an audition game.
 */
public class VyingScoreData {
    private List<VyingScore> scores;

    public List<VyingScore> getScores() {
        return scores;
    }
}
