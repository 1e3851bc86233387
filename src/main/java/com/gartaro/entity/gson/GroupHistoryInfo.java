/*
 * Gson holder for one group history entry; the name and index are kept as strings and the step as
 * an int that defaults to 0, with only getters and setters and no checks.
 */
package com.gartaro.entity.gson;

public class GroupHistoryInfo {

    private String groupName;
    private String groupIndex;
    private int groupStep;

    public String getGroupIndex() {
        return groupIndex;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupStep() {
        return groupStep;
    }

    public void setGroupIndex(String groupIndex) {
        this.groupIndex = groupIndex;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupStep(int groupStep) {
        this.groupStep = groupStep;
    }
}
