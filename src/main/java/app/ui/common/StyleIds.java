/*
 * Three consecutive integer constants named STYLE_, inlined at compile time.
 */
package app.ui.common;

public final class StyleIds {

    public static final int STYLE_1 = 2131427550;

    public static final int STYLE_2 = 2131427551;

    public static final int STYLE_3 = 2131427552;
}
