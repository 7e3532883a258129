/*
 * Holds one mutable static integer resource id for a layout.
 */
package app.resources2;

public abstract class LayoutIds {
    public static int layout = 2131100434;
}
