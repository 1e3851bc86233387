/*
 * Four integer constants named INTEGER_ whose values increase with their suffix.
 */
package app.ui.common;

public final class IntegerIds {

    public static final int INTEGER_1 = 2131820842;

    public static final int INTEGER_2 = 2131820843;

    public static final int INTEGER_3 = 2131820847;

    public static final int INTEGER_4 = 2131820870;
}
