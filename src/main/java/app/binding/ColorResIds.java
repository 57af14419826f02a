/*
 * Holds a single compile-time int constant naming a color resource.
 */
package app.binding;

public final class ColorResIds {
    public static final int colorPrimary = 2131099714;
}
