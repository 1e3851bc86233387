/*
 * Thirty-eight fixed resource ids kept as compile-time constants, listed in strictly ascending
 * value order with none repeated. Javac copies each value into any class that reads it, so editing
 * a value here reaches a caller only when that caller is recompiled.
 */
package app.resources.ids;

/**
 * Resource id constants.
 */

public final class LayoutIds {

  public static final int layout1 = 2130903103;
  public static final int layout2 = 2130903130;
  public static final int layout3 = 2130903149;
  public static final int layout4 = 2130903150;
  public static final int layout5 = 2130903152;
  public static final int layout6 = 2130903188;
  public static final int layout7 = 2130903199;
  public static final int layout8 = 2130903214;
  public static final int layout9 = 2130903234;
  public static final int layout10 = 2130903235;
  public static final int layout11 = 2130903243;
  public static final int layout12 = 2130903244;
  public static final int layout13 = 2130903247;
  public static final int layout14 = 2130903250;
  public static final int layout15 = 2130903355;
  public static final int layout16 = 2130903357;
  public static final int layout17 = 2130903358;
  public static final int layout18 = 2130903384;
  public static final int layout19 = 2130903400;
  public static final int layout20 = 2130903480;
  public static final int layout21 = 2130903613;
  public static final int layout22 = 2130903614;
  public static final int layout23 = 2130903623;
  public static final int layout24 = 2130903625;
  public static final int layout25 = 2130903626;
  public static final int layout26 = 2130903659;
  /**
   * A gap of 500 separates layout26 (2130903659) from layout27 (2130904159), so the ids are not a
   * contiguous range and cannot be walked by stepping one at a time.
   */
  public static final int layout27 = 2130904159;
  /**
   * layout28 through layout32 hold the consecutive values 2130904232 to 2130904236.
   */
  public static final int layout28 = 2130904232;
  public static final int layout29 = 2130904233;
  public static final int layout30 = 2130904234;
  public static final int layout31 = 2130904235;
  public static final int layout32 = 2130904236;
  public static final int layout33 = 2130904252;
  public static final int layout34 = 2130904276;
  public static final int layout35 = 2130904296;
  public static final int layout36 = 2130904310;
  public static final int layout37 = 2130904313;
  public static final int layout38 = 2130904339;
}
