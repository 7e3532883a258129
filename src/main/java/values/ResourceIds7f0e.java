package values;

/**
 * Public static int fields whose decimal value equals the hex digits in their names. Every name
 * starts with 7f0e, so each value is 2131623936 (0x7f0e0000) plus the last four hex digits. For
 * example, res7f0e010f is 2131623936 + 271 = 2131624207. The fields are not final, so readers see
 * run-time values.
 */
public abstract class ResourceIds7f0e {
    public static int res7f0e010f = 2131624207;
    public static int res7f0e0110 = 2131624208;
    public static int res7f0e0111 = 2131624209;
    public static int res7f0e0112 = 2131624210;
    public static int res7f0e0114 = 2131624212;
    /**
     * Values drop here, so order of declaration is not numeric order. 0x001c is 28, giving
     * 2131623964.
     */
    public static int res7f0e001c = 2131623964;
    public static int res7f0e001d = 2131623965;
    public static int res7f0e001e = 2131623966;
    public static int res7f0e0026 = 2131623974;
    public static int res7f0e00f8 = 2131624184;
    public static int res7f0e00f9 = 2131624185;
    public static int res7f0e00fa = 2131624186;
    public static int res7f0e00fb = 2131624187;
    public static int res7f0e00fc = 2131624188;
    public static int res7f0e00fd = 2131624189;
    public static int res7f0e00fe = 2131624190;
    public static int res7f0e00ff = 2131624191;
    public static int res7f0e0100 = 2131624192;
    public static int res7f0e0101 = 2131624193;
    public static int res7f0e0102 = 2131624194;
    public static int res7f0e0103 = 2131624195;
    public static int res7f0e0104 = 2131624196;
    public static int res7f0e0106 = 2131624198;
    public static int res7f0e0107 = 2131624199;
    public static int res7f0e0108 = 2131624200;
    public static int res7f0e0109 = 2131624201;
    public static int res7f0e010a = 2131624202;
    public static int res7f0e010b = 2131624203;
    public static int res7f0e010c = 2131624204;
    public static int res7f0e010d = 2131624205;
    /**
     * 0x010e is 270, giving 2131624206.
     */
    public static int res7f0e010e = 2131624206;
}
