/*
 * Exposes a single non-final static int that code may read or reassign.
 */
package app.attrs2;

public abstract class StyleIds {

    public static int styleFirst = 2132017325;
}
