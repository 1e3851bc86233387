/*
 * Seventeen fixed resource ids as compile-time constants in ascending order. Reading one does not
 * initialize this class, and javac copies the value into the class that reads it.
 */
package app.resources.ids;

/**
 * Resource id constants.
 */

public final class IntegerIds {

  public static final int integer1 = 2131755044;
  public static final int integer2 = 2131755045;
  public static final int integer3 = 2131755046;
  public static final int integer4 = 2131755048;
  public static final int integer5 = 2131755050;
  /**
   * integer6 is 41 past integer5 (2131755091 against 2131755050), so neighbouring names need not
   * have neighbouring ids.
   */
  public static final int integer6 = 2131755091;
  public static final int integer7 = 2131755104;
  public static final int integer8 = 2131755105;
  public static final int integer9 = 2131755106;
  public static final int integer10 = 2131755109;
  public static final int integer11 = 2131755115;
  public static final int integer12 = 2131755120;
  public static final int integer13 = 2131755134;
  public static final int integer14 = 2131755135;
  public static final int integer15 = 2131755136;
  public static final int integer16 = 2131755137;
  public static final int integer17 = 2131755144;
}
