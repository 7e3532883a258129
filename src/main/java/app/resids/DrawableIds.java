/*
 * Holds two drawable resource ids as mutable static ints.
 */
package app.resids;

public abstract class DrawableIds {

    public static int drawableIdA = 2131689479;
    public static int drawableIdB = 2131689480;
}
