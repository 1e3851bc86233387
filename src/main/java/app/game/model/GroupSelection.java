/*
 * Mutable holder pairing a GroupInfo with its index and a count, exposed through plain getters and
 * setters.
 */
package app.game.model;

import com.gartaro.entity.gson.GroupInfo;

public class GroupSelection {

    public int index;
    public GroupInfo group;
    /**
     * Starts at -1 and stays there until setCount is called.
     */
    public int count = -1;

    public int getIndex() {
        return this.index;
    }

    public GroupInfo getGroup() {
        return this.group;
    }

    public int getCount() {
        return this.count;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setGroup(GroupInfo group) {
        this.group = group;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
