/*
 * Six dimension resource ids given as consecutive integer literals in non-final static fields.
 */
package app.resources3;

public abstract class DimenIds {

    public static int dimen0464 = 2131952740;
    public static int dimen0465 = 2131952741;
    public static int dimen0466 = 2131952742;
    public static int dimen0467 = 2131952743;
    public static int dimen0468 = 2131952744;
    public static int dimen0469 = 2131952745;
}
