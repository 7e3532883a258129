/*
 * Holds seventeen integers as public static fields named layout1 to layout17. They are not final,
 * so callers read the current value at run time.
 */
package app.res;

/**
 * Values rise with the index but skip numbers; layout3 through layout6 are consecutive.
 */
public abstract class LayoutRes {
    public static int layout1 = 2131624286;

    public static int layout2 = 2131624311;

    public static int layout3 = 2131624316;

    public static int layout4 = 2131624317;

    public static int layout5 = 2131624318;

    public static int layout6 = 2131624319;

    public static int layout7 = 2131624324;

    public static int layout8 = 2131624327;

    public static int layout9 = 2131624328;

    public static int layout10 = 2131624331;

    public static int layout11 = 2131624332;

    public static int layout12 = 2131624334;

    public static int layout13 = 2131624336;

    public static int layout14 = 2131624337;

    public static int layout15 = 2131624338;

    public static int layout16 = 2131624339;

    public static int layout17 = 2131624340;
}
