/*
 * Thirty fixed resource ids as compile-time constants, in strictly ascending value order with no
 * duplicates. The class holds no state and no logic.
 */
package app.resources.ids;

/**
 * Resource id constants.
 */

public final class MipmapIds {

  /**
   * mipmap1 and mipmap2 differ by 29 (2131230887 to 2131230916), so a value cannot be derived from
   * its suffix.
   */
  public static final int mipmap1 = 2131230887;
  public static final int mipmap2 = 2131230916;
  public static final int mipmap3 = 2131230938;
  public static final int mipmap4 = 2131230939;
  public static final int mipmap5 = 2131231078;
  public static final int mipmap6 = 2131231140;
  public static final int mipmap7 = 2131231223;
  public static final int mipmap8 = 2131231225;
  /**
   * mipmap8 through mipmap11 run from 2131231225 to 2131231228 in steps of 1, but mipmap12 skips
   * to 2131231230.
   */
  public static final int mipmap9 = 2131231226;
  public static final int mipmap10 = 2131231227;
  public static final int mipmap11 = 2131231228;
  public static final int mipmap12 = 2131231230;
  public static final int mipmap13 = 2131231231;
  public static final int mipmap14 = 2131231232;
  public static final int mipmap15 = 2131231233;
  public static final int mipmap16 = 2131231234;
  public static final int mipmap17 = 2131231237;
  public static final int mipmap18 = 2131231238;
  public static final int mipmap19 = 2131231239;
  public static final int mipmap20 = 2131231240;
  public static final int mipmap21 = 2131231243;
  public static final int mipmap22 = 2131231245;
  public static final int mipmap23 = 2131231249;
  public static final int mipmap24 = 2131231411;
  public static final int mipmap25 = 2131231414;
  public static final int mipmap26 = 2131231415;
  public static final int mipmap27 = 2131231468;
  public static final int mipmap28 = 2131231469;
  public static final int mipmap29 = 2131231470;
  /**
   * The last id, 2131231644, sits 174 above mipmap29.
   */
  public static final int mipmap30 = 2131231644;
}
