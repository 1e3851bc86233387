/*
 * Read-only name and integer status; no other status values are defined here.
 */
package com.gartaro.entity.gson;

/**
 * A player in a room; status 2 is offline.
 */
public class RoomPeopleInfo {
    private String name;
    private int status;

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }
}
