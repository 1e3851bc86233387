/*
 * Two integer constants named MIPMAP_, inlined at compile time.
 */
package app.ui.common;

public final class MipmapIds {

    public static final int MIPMAP_1 = 2131165543;

    public static final int MIPMAP_2 = 2131165547;
}
