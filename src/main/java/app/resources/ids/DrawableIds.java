/*
 * Seven fixed resource ids held as compile-time constants, so reading one does not trigger
 * initialization of this class.
 */
package app.resources.ids;

/**
 * Resource id constants.
 */

public final class DrawableIds {

  public static final int drawable1 = 2130837505;
  public static final int drawable2 = 2130837506;
  public static final int drawable3 = 2130837511;
  public static final int drawable4 = 2130837512;
  public static final int drawable5 = 2130837513;
  public static final int drawable6 = 2130837517;
  public static final int drawable7 = 2130837518;
}
