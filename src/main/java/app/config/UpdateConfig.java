package app.config;

/**
 * 更新相关配置
 */
public class UpdateConfig {
    // region About update
    public static String updateServerKey = "updatesrvdh";

    /**
     * 更新开关
     */
    public static boolean updateEnabled = false;

    /** Switches of other builds, off in this one. */
    public static boolean BIND_ENABLED = false;
    public static boolean isManagerMode = false;
    public static boolean hallEnabled = false;
    public static boolean isMovieHall = false;
    public static boolean deviceNumberEnabled = false;
    public static boolean showSettingIcon = false;
    // endregion

    // region Other params
    public static String dhKey = "dh";
    // endregion
}
