/*
 * Holds twenty-four integers as public static fields named id1 to id24. None is final, so javac
 * treats none as a constant, and none can label a switch case.
 */
package app.res;

/**
 * Values rise with the index, but the gaps are uneven (id2 to id3 is 24, id23 to id24 is 390), so
 * no index can be worked out from a value.
 */
public abstract class IdRes {
    public static int id1 = 2131166601;

    public static int id2 = 2131166602;

    public static int id3 = 2131166626;

    public static int id4 = 2131166723;

    public static int id5 = 2131166724;

    public static int id6 = 2131166734;

    public static int id7 = 2131166735;

    public static int id8 = 2131166736;

    public static int id9 = 2131166737;

    public static int id10 = 2131166738;

    public static int id11 = 2131166739;

    public static int id12 = 2131166776;

    public static int id13 = 2131166777;

    public static int id14 = 2131166780;

    public static int id15 = 2131166781;

    public static int id16 = 2131166782;

    public static int id17 = 2131166785;

    public static int id18 = 2131166786;

    public static int id19 = 2131166787;

    public static int id20 = 2131166811;

    public static int id21 = 2131166813;

    public static int id22 = 2131166832;

    public static int id23 = 2131166838;

    public static int id24 = 2131167228;
}
