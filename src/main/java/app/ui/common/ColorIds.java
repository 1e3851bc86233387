/*
 * Integer constants named COLOR_ followed by a number, declared in text order of their names.
 * Sorted by suffix, the values strictly increase. They come in separate consecutive runs (1 to 4,
 * 5 to 13, and 14 onward with small gaps), so one value cannot be derived from another.
 */
package app.ui.common;

public final class ColorIds {

    public static final int COLOR_1 = 2131230961;

    public static final int COLOR_10 = 2131231062;

    public static final int COLOR_11 = 2131231063;

    public static final int COLOR_12 = 2131231064;

    public static final int COLOR_13 = 2131231065;

    public static final int COLOR_14 = 2131231310;

    public static final int COLOR_15 = 2131231311;

    public static final int COLOR_16 = 2131231312;

    public static final int COLOR_17 = 2131231314;

    public static final int COLOR_18 = 2131231317;

    public static final int COLOR_19 = 2131231318;

    public static final int COLOR_2 = 2131230962;

    public static final int COLOR_20 = 2131231319;

    public static final int COLOR_3 = 2131230963;

    public static final int COLOR_4 = 2131230964;

    public static final int COLOR_5 = 2131231057;

    public static final int COLOR_6 = 2131231058;

    public static final int COLOR_7 = 2131231059;

    public static final int COLOR_8 = 2131231060;

    public static final int COLOR_9 = 2131231061;
}
