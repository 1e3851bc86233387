/*
 * Two integer constants named DIMEN_, inlined at compile time.
 */
package app.ui.common;

public final class DimenIds {

    public static final int DIMEN_1 = 2131034387;

    public static final int DIMEN_2 = 2131034393;
}
