/*
 * Plain holder that pairs a name with a unit name, a logo string, an open scene id and that
 * scene's details.
 */
package com.gartaro.entity.gson;

public class ActUnitNameInfo {

    private String name;
    private int open_scene_id;
    /**
     * Typed as Object, so it accepts any value and callers must check the runtime type before use.
     * DefaultOpenInfo types its open_scene_info field as OpenSceneInfo instead.
     */
    private Object open_scene_info;
    private String unit_logo;
    private String unit_name;

    public String getName() {
        return name;
    }

    public int getOpen_scene_id() {
        return open_scene_id;
    }

    public Object getOpen_scene_info() {
        return open_scene_info;
    }

    public String getUnit_logo() {
        return unit_logo;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen_scene_id(int open_scene_id) {
        this.open_scene_id = open_scene_id;
    }

    public void setOpen_scene_info(Object open_scene_info) {
        this.open_scene_info = open_scene_info;
    }

    public void setUnit_logo(String unit_logo) {
        this.unit_logo = unit_logo;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }
}
