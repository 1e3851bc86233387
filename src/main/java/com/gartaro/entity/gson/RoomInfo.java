/*
 * Read-only holder of one string, so the join code is kept as text.
 */
package com.gartaro.entity.gson;

/**
 * A contest room; roomNumber is the code players join with.
 */
public class RoomInfo {
    private String roomNumber;

    public String getRoomNumber() {
        return roomNumber;
    }
}
