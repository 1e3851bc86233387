/*
 * Plain holder for a named open scene: its id, its OpenSceneInfo details and its created and
 * updated time strings.
 */
package com.gartaro.entity.gson;

public class DefaultOpenInfo {
    private String created_time;
    private String name;
    private int open_scene_id;
    /**
     * Typed as OpenSceneInfo, whereas ActUnitNameInfo keeps its open_scene_info as Object.
     * open_scene_id and this object are set separately, and nothing checks that they agree.
     */
    private OpenSceneInfo open_scene_info;
    private String updated_time;

    public String getCreated_time() {
        return created_time;
    }

    public String getName() {
        return name;
    }

    public int getOpen_scene_id() {
        return open_scene_id;
    }

    public OpenSceneInfo getOpen_scene_info() {
        return open_scene_info;
    }

    public String getUpdated_time() {
        return updated_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen_scene_id(int open_scene_id) {
        this.open_scene_id = open_scene_id;
    }

    public void setOpen_scene_info(OpenSceneInfo open_scene_info) {
        this.open_scene_info = open_scene_info;
    }

    public void setUpdated_time(String updated_time) {
        this.updated_time = updated_time;
    }
}
