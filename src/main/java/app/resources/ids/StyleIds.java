/*
 * Nineteen fixed resource ids as compile-time constants, ascending and all distinct.
 */
package app.resources.ids;

/**
 * Resource id constants.
 */

public final class StyleIds {

  public static final int style1 = 2131427360;
  public static final int style2 = 2131427364;
  public static final int style3 = 2131427365;
  /**
   * style4 through style11 are eight consecutive values, 2131427367 to 2131427374.
   */
  public static final int style4 = 2131427367;
  public static final int style5 = 2131427368;
  public static final int style6 = 2131427369;
  public static final int style7 = 2131427370;
  public static final int style8 = 2131427371;
  public static final int style9 = 2131427372;
  public static final int style10 = 2131427373;
  public static final int style11 = 2131427374;
  /**
   * style12 jumps 113 past style11, to 2131427487.
   */
  public static final int style12 = 2131427487;
  public static final int style13 = 2131427488;
  public static final int style14 = 2131427490;
  public static final int style15 = 2131427492;
  public static final int style16 = 2131427495;
  public static final int style17 = 2131427496;
  public static final int style18 = 2131427500;
  public static final int style19 = 2131427501;
}
