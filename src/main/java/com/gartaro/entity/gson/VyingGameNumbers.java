/*
 * Read-only holder of one count, filled when the reply is parsed.
 */
package com.gartaro.entity.gson;

/**
 * How many players have not answered the current audition question yet.
 */
public class VyingGameNumbers {
    private int wait;

    public int getWait() {
        return wait;
    }
}
