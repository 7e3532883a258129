/*
 * Holds four consecutive integers as public static fields that are not final.
 */
package app.res;

public abstract class ThemeRes {
    public static int theme1 = 2131952780;

    public static int theme2 = 2131952781;

    public static int theme3 = 2131952782;

    public static int theme4 = 2131952783;
}
