package values;

/**
 * Public static int fields whose decimal value equals the hex digits in their names. Every name
 * starts with 7f13, so each value is 2131951616 (0x7f130000) plus the last four hex digits. For
 * example, res7f13044a is 2131951616 + 1098 = 2131952714. The fields are not final, so they are
 * not compile-time constants, and an assignment anywhere changes the value for every reader.
 */
public abstract class ResourceIds7f13 {
    public static int res7f13044a = 2131952714;
    public static int res7f13044b = 2131952715;
    public static int res7f130452 = 2131952722;
    public static int res7f130453 = 2131952723;
    public static int res7f130457 = 2131952727;
    public static int res7f130458 = 2131952728;
    public static int res7f130459 = 2131952729;
    public static int res7f13045a = 2131952730;
    public static int res7f13045b = 2131952731;
    public static int res7f13045f = 2131952735;
    /**
     * 0x04fd is 1277, giving 2131952893.
     */
    public static int res7f1304fd = 2131952893;
    public static int res7f1304ff = 2131952895;
    public static int res7f13050c = 2131952908;
    public static int res7f13050d = 2131952909;
    public static int res7f130522 = 2131952930;
    public static int res7f130526 = 2131952934;
    public static int res7f130529 = 2131952937;
    public static int res7f13052a = 2131952938;
    public static int res7f130544 = 2131952964;
    public static int res7f130547 = 2131952967;
    public static int res7f130548 = 2131952968;
    public static int res7f130549 = 2131952969;
    public static int res7f13054a = 2131952970;
    public static int res7f13054b = 2131952971;
    public static int res7f13054c = 2131952972;
    public static int res7f13054d = 2131952973;
    /**
     * 0x07ba is 1978, giving 2131953594.
     */
    public static int res7f1307ba = 2131953594;
    public static int res7f1307bc = 2131953596;
    public static int res7f1307bd = 2131953597;
    public static int res7f1307be = 2131953598;
    public static int res7f1307bf = 2131953599;
    public static int res7f1307c1 = 2131953601;
    public static int res7f1307c2 = 2131953602;
    public static int res7f1307c3 = 2131953603;
    public static int res7f1307c4 = 2131953604;
    public static int res7f1307cd = 2131953613;
    public static int res7f1307ce = 2131953614;
    public static int res7f1307d0 = 2131953616;
    public static int res7f13080e = 2131953678;
    public static int res7f13080f = 2131953679;
    public static int res7f130810 = 2131953680;
    public static int res7f130811 = 2131953681;
    /**
     * Values drop below those above, so declaration order does not follow numeric order. 0x001d is
     * 29, giving 2131951645.
     */
    public static int res7f13001d = 2131951645;
    public static int res7f13001f = 2131951647;
    public static int res7f130021 = 2131951649;
    public static int res7f130022 = 2131951650;
    public static int res7f130024 = 2131951652;
    public static int res7f130025 = 2131951653;
    public static int res7f13002c = 2131951660;
    /**
     * 0x039c is 924, giving 2131952540.
     */
    public static int res7f13039c = 2131952540;
    public static int res7f1303b7 = 2131952567;
    public static int res7f1303ba = 2131952570;
    public static int res7f1303bd = 2131952573;
    public static int res7f1303be = 2131952574;
    public static int res7f1303bf = 2131952575;
    public static int res7f1303c9 = 2131952585;
    public static int res7f1303ca = 2131952586;
    public static int res7f1303d4 = 2131952596;
    public static int res7f130424 = 2131952676;
    public static int res7f130425 = 2131952677;
    public static int res7f130426 = 2131952678;
    public static int res7f130431 = 2131952689;
    public static int res7f130432 = 2131952690;
    public static int res7f130433 = 2131952691;
    public static int res7f130434 = 2131952692;
    public static int res7f130435 = 2131952693;
    public static int res7f130436 = 2131952694;
    public static int res7f130437 = 2131952695;
    /**
     * 0x054e is 1358, giving 2131952974.
     */
    public static int res7f13054e = 2131952974;
    public static int res7f13054f = 2131952975;
    public static int res7f130550 = 2131952976;
    public static int res7f130551 = 2131952977;
    public static int res7f130555 = 2131952981;
    public static int res7f130662 = 2131953250;
    public static int res7f13068d = 2131953293;
    public static int res7f13068e = 2131953294;
    /**
     * 0x06e6 is 1766, giving 2131953382.
     */
    public static int res7f1306e6 = 2131953382;
    public static int res7f13073c = 2131953468;
    public static int res7f13073e = 2131953470;
    public static int res7f13073f = 2131953471;
    public static int res7f130741 = 2131953473;
    public static int res7f130742 = 2131953474;
    public static int res7f130743 = 2131953475;
    public static int res7f130744 = 2131953476;
    public static int res7f130745 = 2131953477;
    public static int res7f130746 = 2131953478;
    public static int res7f130747 = 2131953479;
    public static int res7f130748 = 2131953480;
    public static int res7f130749 = 2131953481;
    public static int res7f13074b = 2131953483;
    /**
     * 0x0769 is 1897, giving 2131953513.
     */
    public static int res7f130769 = 2131953513;
    public static int res7f13079a = 2131953562;
    public static int res7f13079b = 2131953563;
    /**
     * 0x07a4 is 1956, giving 2131953572, below res7f1307ba declared earlier.
     */
    public static int res7f1307a4 = 2131953572;
}
