/*
 * Two read-only strings; the temperature is kept as text, so callers parse it if they need a
 * number.
 */
package com.gartaro.entity.gson;

/**
 * Current weather of a city.
 */
public class WeatherLive {
    private String weather;
    private String temperature;

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }
}
