/*
 * Keeps one shared list of selected names with no duplicates. addName and removeName check
 * membership before changing the list, and clearNames and reset both empty it.
 */
package app.game.session;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 已选名称缓存
 * </p>
 **/
public class NameSelection {
    private List<String> names = new ArrayList<>();

    private NameSelection() {
    }

    public static NameSelection getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void clearNames() {
        this.names.clear();
    }

    public List<String> getNames() {
        // Returns the live list rather than a copy, so changes the caller makes here bypass the
        // duplicate check in addName.
        return names;
    }

    public void removeName(String name) {
        if (this.names.contains(name)) {
            this.names.remove(name);
        }
    }

    public void addName(String name) {
        if (!this.names.contains(name)) {
            this.names.add(name);
        }
    }

    public void reset() {
        this.names.clear();
    }

    private static class SingletonHolder {
        private static final NameSelection INSTANCE = new NameSelection();
    }

}
