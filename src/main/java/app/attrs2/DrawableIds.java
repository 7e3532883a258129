/*
 * Exposes one non-final static int that code can read or reassign at run time.
 */
package app.attrs2;

public abstract class DrawableIds {

    public static int drawableFirst = 2131231236;
}
