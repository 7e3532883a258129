/*
 * Holds public static int fields whose decimal value equals the hex digits in the field name. For
 * example, res7f0b04be is 0x7f0b04be, which is 2131428542. Every name here starts with 7f0b, so
 * each value is 2131427328 (0x7f0b0000) plus the last four hex digits. The fields are not final,
 * so they are not compile-time constants; readers get the current value at run time, and an
 * assignment anywhere changes it for all of them.
 */
package values;

public abstract class ResourceIds7f0b {
    public static int res7f0b04be = 2131428542;
    public static int res7f0b04bf = 2131428543;
    public static int res7f0b04c0 = 2131428544;
    public static int res7f0b04c1 = 2131428545;
    public static int res7f0b04c2 = 2131428546;
    public static int res7f0b04c3 = 2131428547;
    public static int res7f0b04c4 = 2131428548;
    public static int res7f0b04c5 = 2131428549;
    /**
     * 0x04c7 is 1223, so the value is 2131427328 + 1223 = 2131428551.
     */
    public static int res7f0b04c7 = 2131428551;
    public static int res7f0b04c8 = 2131428552;
    /**
     * 0x0531 is 1329, giving 2131428657.
     */
    public static int res7f0b0531 = 2131428657;
    public static int res7f0b0532 = 2131428658;
    public static int res7f0b0533 = 2131428659;
    public static int res7f0b0586 = 2131428742;
    public static int res7f0b0587 = 2131428743;
    public static int res7f0b059f = 2131428767;
    public static int res7f0b05a0 = 2131428768;
    public static int res7f0b05a1 = 2131428769;
    public static int res7f0b05a2 = 2131428770;
    public static int res7f0b05cc = 2131428812;
    public static int res7f0b0663 = 2131428963;
    public static int res7f0b0669 = 2131428969;
    public static int res7f0b0682 = 2131428994;
    public static int res7f0b0683 = 2131428995;
    public static int res7f0b06bc = 2131429052;
    public static int res7f0b06be = 2131429054;
    /**
     * 0x0b37 is 2871, giving 2131430199.
     */
    public static int res7f0b0b37 = 2131430199;
    public static int res7f0b0b3a = 2131430202;
    public static int res7f0b0b62 = 2131430242;
    public static int res7f0b0be4 = 2131430372;
    public static int res7f0b0be5 = 2131430373;
    public static int res7f0b0be6 = 2131430374;
    public static int res7f0b0be7 = 2131430375;
    public static int res7f0b0bf6 = 2131430390;
    public static int res7f0b0c24 = 2131430436;
    public static int res7f0b0c91 = 2131430545;
    /**
     * 0x0dc5 is 3525, giving 2131430853.
     */
    public static int res7f0b0dc5 = 2131430853;
    public static int res7f0b0dc6 = 2131430854;
    public static int res7f0b0dca = 2131430858;
    public static int res7f0b0dcb = 2131430859;
    public static int res7f0b0de4 = 2131430884;
    /**
     * From here the values drop below those above, so declaration order does not follow numeric
     * order; lookups by field name are unaffected. 0x019c is 412, giving 2131427740.
     */
    public static int res7f0b019c = 2131427740;
    public static int res7f0b01a8 = 2131427752;
    public static int res7f0b01ab = 2131427755;
    public static int res7f0b01ac = 2131427756;
    public static int res7f0b01af = 2131427759;
    public static int res7f0b01b9 = 2131427769;
    public static int res7f0b01ba = 2131427770;
    public static int res7f0b01bb = 2131427771;
    public static int res7f0b01bc = 2131427772;
    public static int res7f0b01c0 = 2131427776;
    public static int res7f0b01c1 = 2131427777;
    public static int res7f0b01c3 = 2131427779;
    public static int res7f0b01c4 = 2131427780;
    public static int res7f0b01c5 = 2131427781;
    public static int res7f0b01c6 = 2131427782;
    public static int res7f0b01c7 = 2131427783;
    public static int res7f0b01c8 = 2131427784;
    public static int res7f0b01c9 = 2131427785;
    /**
     * 0x03e9 is 1001, giving 2131428329.
     */
    public static int res7f0b03e9 = 2131428329;
    public static int res7f0b03f1 = 2131428337;
    public static int res7f0b047c = 2131428476;
    public static int res7f0b047e = 2131428478;
    public static int res7f0b0482 = 2131428482;
    public static int res7f0b04bb = 2131428539;
    public static int res7f0b04bc = 2131428540;
    public static int res7f0b04bd = 2131428541;
    /**
     * 0x0739 is 1849, giving 2131429177.
     */
    public static int res7f0b0739 = 2131429177;
    public static int res7f0b073b = 2131429179;
    public static int res7f0b074e = 2131429198;
    public static int res7f0b074f = 2131429199;
    public static int res7f0b0758 = 2131429208;
    public static int res7f0b0759 = 2131429209;
    public static int res7f0b0782 = 2131429250;
    public static int res7f0b0783 = 2131429251;
    public static int res7f0b078b = 2131429259;
    public static int res7f0b07a4 = 2131429284;
    public static int res7f0b07a5 = 2131429285;
    public static int res7f0b07a6 = 2131429286;
    public static int res7f0b07a7 = 2131429287;
    /**
     * 0x0ad1 is 2769, giving 2131430097.
     */
    public static int res7f0b0ad1 = 2131430097;
    public static int res7f0b0ae0 = 2131430112;
    public static int res7f0b0b25 = 2131430181;
    public static int res7f0b0b27 = 2131430183;
    public static int res7f0b0b28 = 2131430184;
    public static int res7f0b0b29 = 2131430185;
    public static int res7f0b0b2c = 2131430188;
    public static int res7f0b0b2d = 2131430189;
    public static int res7f0b0b2e = 2131430190;
    public static int res7f0b0b31 = 2131430193;
    public static int res7f0b0b32 = 2131430194;
    public static int res7f0b0b35 = 2131430197;
    /**
     * 0x0b36 is 2870, giving 2131430198, one below res7f0b0b37 declared earlier.
     */
    public static int res7f0b0b36 = 2131430198;
}
