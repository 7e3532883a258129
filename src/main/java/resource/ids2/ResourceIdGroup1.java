/*
 * Holds public static int fields set to literal values, separated into runs by blank lines. None
 * is final, so they are not compile-time constants: each reader fetches the current field value,
 * and any code can reassign one at run time. The class is abstract and all its members are static,
 * so it is accessed through the class name.
 */
package resource.ids2;

public abstract class ResourceIdGroup1 {

    /**
     * Changing a literal here reaches every reader without recompiling them, since the value is
     * not inlined.
     */
    public static int res_7f0600b5 = 2131099829;
    public static int res_7f0600b6 = 2131099830;
    public static int res_7f0600b7 = 2131099831;
    public static int res_7f0600b8 = 2131099832;
    public static int res_7f0600b9 = 2131099833;
    public static int res_7f0600ba = 2131099834;
    public static int res_7f0600bb = 2131099835;
    public static int res_7f0600bc = 2131099836;
    public static int res_7f0600bd = 2131099837;
    public static int res_7f0600be = 2131099838;
    public static int res_7f0600bf = 2131099839;

    public static int res_7f0600c1 = 2131099841;
    public static int res_7f0600c2 = 2131099842;
    public static int res_7f0600c3 = 2131099843;
    public static int res_7f0600c4 = 2131099844;
    public static int res_7f0600c5 = 2131099845;
    public static int res_7f0600c6 = 2131099846;
    public static int res_7f0600c7 = 2131099847;
    public static int res_7f0600c8 = 2131099848;
    public static int res_7f0600c9 = 2131099849;
    public static int res_7f0600cb = 2131099851;
    public static int res_7f0600cc = 2131099852;
    public static int res_7f0600cd = 2131099853;
    public static int res_7f0600ce = 2131099854;
    public static int res_7f0600cf = 2131099855;
    public static int res_7f0600d0 = 2131099856;

    /**
     * Declaration order has no effect on the values; each field is set independently from its own
     * literal when the class is initialized.
     */
    public static int res_7f060046 = 2131099718;
    public static int res_7f0600d1 = 2131099857;

    public static int res_7f060047 = 2131099719;
    public static int res_7f0600d2 = 2131099858;

    public static int res_7f060048 = 2131099720;
    public static int res_7f0600d3 = 2131099859;

    public static int res_7f060049 = 2131099721;
    public static int res_7f06014b = 2131099979;
    public static int res_7f06004a = 2131099722;
    public static int res_7f06014e = 2131099982;
    public static int res_7f06004b = 2131099723;
    public static int res_7f06014f = 2131099983;
    public static int res_7f06004c = 2131099724;
    public static int res_7f060150 = 2131099984;
    public static int res_7f06004d = 2131099725;
    public static int res_7f060290 = 2131100304;
    public static int res_7f06004e = 2131099726;
    public static int res_7f0603a4 = 2131100580;

    /**
     * Callers refer to these fields by name, so renaming one breaks every reference to it.
     */
    public static int res_7f0600a3 = 2131099811;
    public static int res_7f0603b0 = 2131100592;
    public static int res_7f0600a4 = 2131099812;
    public static int res_7f0600a5 = 2131099813;
    public static int res_7f0600a6 = 2131099814;
    public static int res_7f0600a7 = 2131099815;
    public static int res_7f0600a8 = 2131099816;
    public static int res_7f0600a9 = 2131099817;
    public static int res_7f0600aa = 2131099818;
    public static int res_7f0600ab = 2131099819;
    public static int res_7f0600ac = 2131099820;
    public static int res_7f0600ad = 2131099821;
    public static int res_7f0600ae = 2131099822;

    public static int res_7f0600b0 = 2131099824;
    public static int res_7f0600b1 = 2131099825;
    public static int res_7f0600b2 = 2131099826;
    public static int res_7f0600b3 = 2131099827;
    public static int res_7f0600b4 = 2131099828;
}
