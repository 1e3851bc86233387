/*
 * Twenty-seven fixed int resource ids kept as compile-time constants, with no value repeated.
 * Javac copies each value into the classes that read it, so a changed value reaches a caller only
 * once that caller is recompiled.
 */
package app.resources.ids;

/**
 * Resource id constants.
 */

public final class ArrayIds {

  public static final int array1 = 2131820770;
  public static final int array2 = 2131820933;
  public static final int array3 = 2131820987;
  public static final int array4 = 2131820994;
  public static final int array5 = 2131820995;
  public static final int array6 = 2131821216;
  public static final int array7 = 2131821217;
  public static final int array8 = 2131821218;
  public static final int array9 = 2131821219;
  public static final int array10 = 2131821220;
  public static final int array11 = 2131821221;
  public static final int array12 = 2131821222;
  public static final int array13 = 2131821224;
  public static final int array14 = 2131821225;
  public static final int array15 = 2131821237;
  public static final int array16 = 2131821238;
  public static final int array17 = 2131821246;
  public static final int array18 = 2131821258;
  /**
   * Suffixes follow listing order, not value order: array19 is 2131821264 but array20 is
   * 2131821260, so a larger suffix does not mean a larger id.
   */
  public static final int array19 = 2131821264;
  public static final int array20 = 2131821260;
  public static final int array21 = 2131821265;
  public static final int array22 = 2131821266;
  public static final int array23 = 2131821267;
  public static final int array24 = 2131821269;
  public static final int array25 = 2131821272;
  public static final int array26 = 2131821273;
  public static final int array27 = 2131821314;
}
