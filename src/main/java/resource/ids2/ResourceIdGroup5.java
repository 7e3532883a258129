/*
 * Holds public static int literals in three runs separated by blank lines. None is final, so each
 * read fetches the field at run time and any code may change it.
 */
package resource.ids2;

public abstract class ResourceIdGroup5 {
    /**
     * Being non-final, these values are not copied into callers at compile time, so an edit here
     * reaches them without recompiling.
     */
    public static int res_7f0b0afb = 2131430139;
    public static int res_7f0b0afc = 2131430140;
    public static int res_7f0b0cb4 = 2131430580;

    /**
     * Declaration order and spacing carry no meaning for the values; each field is set
     * independently.
     */
    public static int res_7f0b03a0 = 2131428256;
    public static int res_7f0b03c6 = 2131428294;
    public static int res_7f0b03d1 = 2131428305;
    public static int res_7f0b07e0 = 2131429344;
    public static int res_7f0b07e1 = 2131429345;
    public static int res_7f0b07ec = 2131429356;
    public static int res_7f0b07ed = 2131429357;
    public static int res_7f0b07ee = 2131429358;
    public static int res_7f0b07ef = 2131429359;

    public static int res_7f0b07f1 = 2131429361;
    public static int res_7f0b07f2 = 2131429362;
    public static int res_7f0b07f5 = 2131429365;
    public static int res_7f0b07f6 = 2131429366;
    public static int res_7f0b07f7 = 2131429367;
    public static int res_7f0b07f8 = 2131429368;
    public static int res_7f0b07fa = 2131429370;
    public static int res_7f0b07fd = 2131429373;
    public static int res_7f0b07fe = 2131429374;
    public static int res_7f0b07ff = 2131429375;
    public static int res_7f0b0800 = 2131429376;
    public static int res_7f0b0839 = 2131429433;
    public static int res_7f0b089c = 2131429532;
    public static int res_7f0b0985 = 2131429765;
    public static int res_7f0b0ada = 2131430106;
    public static int res_7f0b0adb = 2131430107;
    public static int res_7f0b0af2 = 2131430130;
}
