/*
 * Wraps an AllScoresData payload with an event name string. Neither is checked, so either may be
 * null.
 */
package com.gartaro.entity.gson;

public class AllScoresEvent {

    private AllScoresData data;
    private String eventName;

    public AllScoresData getData() {
        return data;
    }

    public String getEventName() {
        return eventName;
    }

    public void setData(AllScoresData data) {
        this.data = data;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
