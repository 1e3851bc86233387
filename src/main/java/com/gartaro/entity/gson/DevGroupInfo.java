/*
 * Plain holder for a group with an id, a name, a status and an isDel flag.
 */
package com.gartaro.entity.gson;

public class DevGroupInfo {

    private int groupId;
    /**
     * isDel is an int, not a boolean, so any value can be stored. Nothing here limits it to 0 or
     * 1.
     */
    private int isDel;
    private String name;
    private int status;

    public int getGroupId() {
        return groupId;
    }

    public int getIsDel() {
        return isDel;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
