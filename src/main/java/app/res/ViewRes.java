/*
 * Holds integers as public static fields that are not final, in two groups: viewUpperA to
 * viewUpperI and viewLowerA to viewLowerZ. The upper group is declared first, but every upper
 * value is larger than every lower value; for example, viewUpperA is 2131429658 and viewLowerZ is
 * 2131429639. So declaration order does not follow numeric order across the groups.
 */
package app.res;

/**
 * Abstract only so it cannot be instantiated. It has no abstract members, and its fields are read
 * statically, as in ViewRes.viewLowerA.
 */
public abstract class ViewRes {
    public static int viewUpperA = 2131429658;

    public static int viewUpperB = 2131430070;

    public static int viewUpperC = 2131430071;

    public static int viewUpperD = 2131430072;

    public static int viewUpperE = 2131430132;

    public static int viewUpperF = 2131430556;

    public static int viewUpperG = 2131430557;

    public static int viewUpperH = 2131430559;

    public static int viewUpperI = 2131430581;

    /**
     * Within this lower group, values rise from A to Z; viewLowerJ through viewLowerL are
     * consecutive.
     */
    public static int viewLowerA = 2131428109;

    public static int viewLowerB = 2131428110;

    public static int viewLowerC = 2131428111;

    public static int viewLowerD = 2131428160;

    public static int viewLowerE = 2131428161;

    public static int viewLowerF = 2131428165;

    public static int viewLowerG = 2131428356;

    public static int viewLowerH = 2131428859;

    public static int viewLowerI = 2131428866;

    public static int viewLowerJ = 2131428868;

    public static int viewLowerK = 2131428869;

    public static int viewLowerL = 2131428870;

    public static int viewLowerM = 2131428889;

    public static int viewLowerN = 2131428966;

    public static int viewLowerO = 2131429089;

    public static int viewLowerP = 2131429091;

    public static int viewLowerQ = 2131429093;

    public static int viewLowerR = 2131429095;

    public static int viewLowerS = 2131429096;

    public static int viewLowerT = 2131429097;

    public static int viewLowerU = 2131429099;

    public static int viewLowerV = 2131429100;

    public static int viewLowerW = 2131429101;

    public static int viewLowerX = 2131429102;

    public static int viewLowerY = 2131429103;

    public static int viewLowerZ = 2131429639;
}
