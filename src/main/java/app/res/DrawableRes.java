/*
 * Holds six integers as public static fields that are not final. Their values rise from drawable1
 * to drawable6, with uneven gaps.
 */
package app.res;

public abstract class DrawableRes {
    public static int drawable1 = 2131231447;

    public static int drawable2 = 2131231451;

    public static int drawable3 = 2131231459;

    public static int drawable4 = 2131231460;

    public static int drawable5 = 2131231478;

    public static int drawable6 = 2131231480;
}
