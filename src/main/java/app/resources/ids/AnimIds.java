/*
 * Two fixed int resource ids, which javac copies into every class that reads them.
 */
package app.resources.ids;

/**
 * Resource id constants.
 */

public final class AnimIds {

  public static final int anim1 = 2131296258;
  public static final int anim2 = 2131296272;
}
