/*
 * Holds four consecutive integers as public static fields that are not final.
 */
package app.res;

public abstract class StyleRes {
    public static int style1 = 2131886104;

    public static int style2 = 2131886105;

    public static int style3 = 2131886106;

    public static int style4 = 2131886107;
}
