/*
 * Six fallback group names, used for positions 0 to 5 when nothing is stored.
 */
package app.game.session;

/**
 * <p>
 * 默认组名
 * </p>
 **/
public class GroupNames {
    public static final String[] DEFAULT_GROUP_NAMES = new String[]{"第一组", "第二组", "第三组", "第四组", "第五组", "第六组"};
}
