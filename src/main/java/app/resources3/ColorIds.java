/*
 * A single color resource id, kept in a non-final static integer field.
 */
package app.resources3;

public abstract class ColorIds {

    public static int color000e = 2131689486;
}
