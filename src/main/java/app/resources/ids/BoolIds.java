package app.resources.ids;

/**
 * Resource id constants.
 */

public final class BoolIds {

  /**
   * This single constant must still match the generated id exactly.
   */
  public static final int bool1 = 2131623936;
}
