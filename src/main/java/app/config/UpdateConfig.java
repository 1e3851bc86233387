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
    // endregion

    // region Other params
    public static String dhKey = "dh";
    // endregion
}
