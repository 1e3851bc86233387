package app.ui.common;

/**
 * Compile-time constants, inlined into callers; changing one needs a full rebuild.
 */
public final class LayoutIds {

    public static final int LAYOUT_1 = 2131100743;

    public static final int LAYOUT_2 = 2131100744;
}
