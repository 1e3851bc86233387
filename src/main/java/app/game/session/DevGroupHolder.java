/*
 * Caches the device group list in one shared instance and resolves a group's display name by
 * position. When no stored name exists at that position, it falls back to the six default names.
 */
package app.game.session;

import com.gartaro.entity.gson.DevGroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 分组名称缓存
 * </p>
 **/
public class DevGroupHolder {

    /**
     * Starts empty and can be replaced by null through setDevGroups; in both cases every lookup
     * falls through to the defaults.
     */
    private List<DevGroupInfo> devGroups = new ArrayList<>();

    private DevGroupHolder() {
    }

    public static DevGroupHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getGroupName(int index) {
        // A stored name wins whenever the list reaches this position. Otherwise positions 0 to 5
        // use GroupNames and higher ones get an empty string. Example: with two stored groups,
        // index 4 gives the fifth default name and index 7 gives "".
        if (devGroups != null && devGroups.size() > index) {
            return devGroups.get(index).getName();
        }
        if (index > 5) {
            return "";
        }
        return GroupNames.DEFAULT_GROUP_NAMES[index];
    }

    public void setDevGroups(List<DevGroupInfo> devGroups) {
        this.devGroups = devGroups;
    }

    private static class SingletonHolder {
        private static final DevGroupHolder INSTANCE = new DevGroupHolder();
    }

}
