/*
 * Plain holder for five values with getters and setters and no logic; it is not Parcelable. The
 * time values are kept as strings and are not parsed.
 */
package com.gartaro.entity.gson;

public class ScreenInfo {

    private String sid;
    /**
     * A boxed Integer stays null when never set, unlike an int field, which would read as 0.
     */
    private Integer is_oline;
    private String l_id;
    private String updated_time;
    private String created_time;

    public String getCreated_time() {
        return created_time;
    }

    public Integer getIs_oline() {
        return is_oline;
    }

    public String getL_id() {
        return l_id;
    }

    public String getSid() {
        return sid;
    }

    public String getUpdated_time() {
        return updated_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setIs_oline(Integer is_oline) {
        this.is_oline = is_oline;
    }

    public void setL_id(String l_id) {
        this.l_id = l_id;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUpdated_time(String updated_time) {
        this.updated_time = updated_time;
    }
}
