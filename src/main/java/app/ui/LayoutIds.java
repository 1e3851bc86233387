package app.ui;

/**
 * 样式属性 ID 数组
 */
public final class LayoutIds {
    // region IDs

    public static final int[] ids = {
        2130903317
    };
    // endregion
}
