/*
 * Read-only holder of one id string; it has no setter, so only parsing fills it.
 */
package com.gartaro.entity.gson;

/**
 * Reply of the audition login: the order the player logs in with next.
 */
public class AuditionOrderInfo {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
