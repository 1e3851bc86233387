/*
 * Read-only status and info code, both strings, plus the list of readings. Callers must match "1"
 * and "10000" as text, not as numbers.
 */
package com.gartaro.entity.gson;

import java.util.List;

/**
 * Reply of the weather lookup (not in the server envelope): status "1" and infocode "10000" mean success.
 */
public class WeatherInfo {
    private String status;
    private String infocode;
    private List<WeatherLive> lives;

    public String getStatus() {
        return status;
    }

    public String getInfocode() {
        return infocode;
    }

    public List<WeatherLive> getLives() {
        return lives;
    }
}
