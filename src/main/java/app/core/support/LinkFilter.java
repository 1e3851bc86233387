/*
 * Returns a new list of links with some "activity" entries removed according to the global toggle.
 * Other links pass through in their original order, and a null input gives an empty list.
 */
package app.core.support;

import com.gartaro.entity.gson.LinkInfo;

import java.util.ArrayList;
import java.util.List;

import app.game.session.ToggleState;

public class LinkFilter {

    /**按当前开关状态过滤掉不需要显示的activity链接*/
    public static List<LinkInfo> filter(List<LinkInfo> list) {
        List<LinkInfo> result = new ArrayList<>();

        if (list != null) {
            for (LinkInfo info : list) {
                if (info.getSwitchX().equals("activity")) {
                    int type = info.getInfo().getType();

                    // With the toggle on, activity types 2 and 4 are dropped; with it off, types 1
                    // and 3 are dropped. Example: toggle on, type 4 is skipped and type 1 is kept.
                    if (ToggleState.getInstance().isEnabled() ? isTypeTwoOrFour(type) : isTypeOneOrThree(type)) {
                        continue;
                    }
                }
                result.add(info);
            }
        }
        return result;
    }

    public static boolean isTypeTwoOrFour(int type) {
        return type == 2 || type == 4;
    }

    public static boolean isTypeOneOrThree(int type) {
        return type == 1 || type == 3;
    }

}
