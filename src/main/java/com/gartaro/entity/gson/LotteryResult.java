package com.gartaro.entity.gson;

/**
 * An entry of the lottery draw reply; its content is not read.
 */
public class LotteryResult {
}
