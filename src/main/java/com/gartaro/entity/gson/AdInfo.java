/*
 * Single-field holder; the getter returns the stored list itself, not a copy.
 */
package com.gartaro.entity.gson;

import java.util.List;

/**
 * Advertisement of the share page; adPictures are paths on the advertisement host.
 */
public class AdInfo {
    private List<String> adPictures;

    public List<String> getAdPictures() {
        return adPictures;
    }
}
