package com.gartaro.entity.gson;

/**
 * An entry of the feather-letter answer reply; its content is not read.
 */
public class AnswerScoresEntity {
}
