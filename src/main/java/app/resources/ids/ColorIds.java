/*
 * Ten fixed resource ids as compile-time constants, listed in ascending value order with no value
 * repeated.
 */
package app.resources.ids;

/**
 * Resource id constants.
 */

public final class ColorIds {

  /**
   * Values leave gaps: color1 and color2 are 28 apart, so an id cannot be computed from its
   * suffix.
   */
  public static final int color1 = 2131034178;
  public static final int color2 = 2131034206;
  public static final int color3 = 2131034210;
  public static final int color4 = 2131034211;
  public static final int color5 = 2131034212;
  public static final int color6 = 2131034213;
  public static final int color7 = 2131034281;
  public static final int color8 = 2131034299;
  public static final int color9 = 2131034300;
  public static final int color10 = 2131034303;
}
