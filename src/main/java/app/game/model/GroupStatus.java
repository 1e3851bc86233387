/*
 * Mutable per-group UI state: a GroupInfo with its index and enabled, selected and expanded flags,
 * each with a plain getter and setter.
 */
package app.game.model;

import com.gartaro.entity.gson.GroupInfo;

public class GroupStatus {

    public int index;
    public GroupInfo group;
    /**
     * A new instance starts enabled, unselected and collapsed.
     */
    public boolean enabled = true;
    public boolean selected = false;
    public boolean expanded = false;

    public int getIndex() {
        return this.index;
    }

    public GroupInfo getGroup() {
        return this.group;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setGroup(GroupInfo group) {
        this.group = group;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
