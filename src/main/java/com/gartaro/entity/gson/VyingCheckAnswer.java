/*
 * Three integers filled when the reply is parsed and only read afterwards. With no setters, each
 * new reply means a new object.
 */
package com.gartaro.entity.gson;

/**
 * Reply to an audition answer: result 0 is correct; the player's totals of right and wrong answers.
 */
public class VyingCheckAnswer {
    private int result;
    private int right_number;
    private int wrong_number;

    public int getResult() {
        return result;
    }

    public int getRight_number() {
        return right_number;
    }

    public int getWrong_number() {
        return wrong_number;
    }
}
