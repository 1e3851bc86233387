/*
 * Process-wide holder of one mutable list, which SoundPlayer adds to, removes from and clears.
 * getOnlineGroups returns that same live list, so any caller sees and makes changes directly. The
 * list is a plain ArrayList.
 */
package app.game.session;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer pads' groups ("1".."6") that the server reports online to the controller.
 */
public class OnlineGroupManager {

    private final List<String> onlineGroups = new ArrayList<>();

    private static class OnlineGroupManagerHolder {
        private static final OnlineGroupManager instance = new OnlineGroupManager();
    }

    public static OnlineGroupManager getInstance() {
        return OnlineGroupManagerHolder.instance;
    }

    public List<String> getOnlineGroups() {
        return onlineGroups;
    }
}
