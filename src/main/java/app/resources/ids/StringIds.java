/*
 * Forty-seven fixed resource ids kept as compile-time constants, sorted ascending with no value
 * repeated. Because javac inlines such constants, reading one does not initialize this class. A
 * changed value reaches only the callers that are recompiled.
 */
package app.resources.ids;

/**
 * Resource id constants.
 */

public final class StringIds {

  /**
   * string1 to string3 are the consecutive ids 2131099742 to 2131099744. string4 then skips two
   * values to land on 2131099747.
   */
  public static final int string1 = 2131099742;
  public static final int string2 = 2131099743;
  public static final int string3 = 2131099744;
  public static final int string4 = 2131099747;
  public static final int string5 = 2131099748;
  public static final int string6 = 2131099749;
  public static final int string7 = 2131099750;
  public static final int string8 = 2131099751;
  public static final int string9 = 2131099752;
  public static final int string10 = 2131099756;
  public static final int string11 = 2131099760;
  public static final int string12 = 2131099761;
  public static final int string13 = 2131099766;
  public static final int string14 = 2131099771;
  public static final int string15 = 2131099780;
  public static final int string16 = 2131099781;
  public static final int string17 = 2131099784;
  public static final int string18 = 2131099786;
  public static final int string19 = 2131099787;
  /**
   * string20 starts at 2131099818, 31 past string19, so suffix order says nothing about spacing.
   */
  public static final int string20 = 2131099818;
  public static final int string21 = 2131099819;
  public static final int string22 = 2131099820;
  public static final int string23 = 2131099821;
  public static final int string24 = 2131099823;
  public static final int string25 = 2131099824;
  public static final int string26 = 2131099825;
  public static final int string27 = 2131099854;
  public static final int string28 = 2131099855;
  public static final int string29 = 2131099857;
  public static final int string30 = 2131099861;
  public static final int string31 = 2131099862;
  public static final int string32 = 2131099863;
  /**
   * string33 through string37 form a run of five consecutive values, 2131099875 to 2131099879.
   */
  public static final int string33 = 2131099875;
  public static final int string34 = 2131099876;
  public static final int string35 = 2131099877;
  public static final int string36 = 2131099878;
  public static final int string37 = 2131099879;
  public static final int string38 = 2131099893;
  public static final int string39 = 2131099894;
  public static final int string40 = 2131099901;
  public static final int string41 = 2131099903;
  public static final int string42 = 2131099922;
  public static final int string43 = 2131099943;
  public static final int string44 = 2131099948;
  public static final int string45 = 2131099951;
  public static final int string46 = 2131099952;
  /**
   * string47, at 2131099953, is the largest value in this class.
   */
  public static final int string47 = 2131099953;
}
