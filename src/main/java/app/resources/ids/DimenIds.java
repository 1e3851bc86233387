/*
 * Eight fixed resource ids as compile-time constants, in ascending order and all distinct.
 */
package app.resources.ids;

/**
 * Resource id constants.
 */

public final class DimenIds {

  /**
   * Gaps vary: 4 between dimen1 and dimen2, then 60 before dimen3.
   */
  public static final int dimen1 = 2131165323;
  public static final int dimen2 = 2131165327;
  public static final int dimen3 = 2131165387;
  public static final int dimen4 = 2131165398;
  public static final int dimen5 = 2131165427;
  public static final int dimen6 = 2131165428;
  public static final int dimen7 = 2131165430;
  public static final int dimen8 = 2131165435;
}
