/*
 * Read-only holder of an id, a title and a nested file object. Callers receive the nested object
 * itself and read the address from it.
 */
package com.gartaro.entity.gson;

/**
 * An opening scene effect; video_obj holds the video's address.
 */
public class OpenSceneInfo {
    private int open_scene_id;
    private String title;
    private FileInfoObj video_obj;

    public int getOpen_scene_id() {
        return open_scene_id;
    }

    public String getTitle() {
        return title;
    }

    public FileInfoObj getVideo_obj() {
        return video_obj;
    }
}
