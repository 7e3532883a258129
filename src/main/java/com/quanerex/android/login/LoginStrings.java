package com.quanerex.android.login;

/**
 * String resource ids; each letter name and its "0" partner are unrelated ids, so neither can be
 * derived from the other.
 */
public abstract class LoginStrings {
    public static int loginStringA = 2131952881;
    public static int loginStringA0 = 2131952965;
    public static int loginStringB = 2131952882;
    public static int loginStringB0 = 2131952966;
    public static int loginStringC = 2131952883;
    public static int loginStringC0 = 2131952979;
    public static int loginStringD = 2131952884;
    public static int loginStringD0 = 2131952980;
    public static int loginStringE = 2131952885;
    public static int loginStringE0 = 2131952987;
    public static int loginStringF = 2131952886;
    public static int loginStringF0 = 2131952988;
    public static int loginStringG = 2131952887;
    public static int loginStringG0 = 2131952989;
    public static int loginStringH = 2131952888;
    public static int loginStringH0 = 2131952990;
    public static int loginStringI = 2131952889;
    public static int loginStringI0 = 2131952991;
    public static int loginStringJ = 2131952890;
    public static int loginStringJ0 = 2131952992;
    public static int loginStringK = 2131952891;
    public static int loginStringK0 = 2131952993;
    public static int loginStringL = 2131952892;
    public static int loginStringL0 = 2131952994;
    public static int loginStringM = 2131952896;
    public static int loginStringM0 = 2131952995;
    public static int loginStringN = 2131952897;
    public static int loginStringN0 = 2131952998;
    public static int loginStringO = 2131952898;
    public static int loginStringO0 = 2131952999;
    public static int loginStringP = 2131952899;
    public static int loginStringP0 = 2131953521;
    public static int loginStringQ = 2131952900;
    public static int loginStringQ0 = 2131953522;
    public static int loginStringR = 2131952904;
    public static int loginStringR0 = 2131953526;
    public static int loginStringS = 2131952905;
    public static int loginStringT = 2131952907;
    public static int loginStringU = 2131952912;
    public static int loginStringV = 2131952913;
    public static int loginStringW = 2131952914;
    public static int loginStringX = 2131952915;
    public static int loginStringY = 2131952916;
    public static int loginStringZ = 2131952918;
    /**
     * The lower-case group uses a lower id range than the upper-case group, so ordering by name
     * does not follow ordering by id.
     */
    public static int loginStringLowerA = 2131952855;
    public static int loginStringLowerA0 = 2131952921;
    public static int loginStringLowerB = 2131952856;
    public static int loginStringLowerB0 = 2131952922;
    public static int loginStringLowerC = 2131952857;
    public static int loginStringLowerC0 = 2131952925;
    public static int loginStringLowerD = 2131952858;
    public static int loginStringLowerD0 = 2131952926;
    public static int loginStringLowerE = 2131952859;
    public static int loginStringLowerE0 = 2131952927;
    public static int loginStringLowerF = 2131952860;
    public static int loginStringLowerF0 = 2131952928;
    public static int loginStringLowerG = 2131952861;
    public static int loginStringLowerG0 = 2131952929;
    public static int loginStringLowerH = 2131952862;
    public static int loginStringLowerH0 = 2131952939;
    public static int loginStringLowerI = 2131952863;
    public static int loginStringLowerI0 = 2131952942;
    public static int loginStringLowerJ = 2131952864;
    public static int loginStringLowerJ0 = 2131952946;
    public static int loginStringLowerK = 2131952865;
    public static int loginStringLowerK0 = 2131952947;
    public static int loginStringLowerL = 2131952866;
    public static int loginStringLowerL0 = 2131952948;
    public static int loginStringLowerM = 2131952867;
    public static int loginStringLowerM0 = 2131952949;
    public static int loginStringLowerN = 2131952868;
    public static int loginStringLowerN0 = 2131952950;
    public static int loginStringLowerO = 2131952869;
    public static int loginStringLowerO0 = 2131952951;
    public static int loginStringLowerP = 2131952870;
    public static int loginStringLowerP0 = 2131952952;
    public static int loginStringLowerQ = 2131952871;
    public static int loginStringLowerQ0 = 2131952953;
    public static int loginStringLowerR = 2131952872;
    public static int loginStringLowerR0 = 2131952954;
    public static int loginStringLowerS = 2131952873;
    public static int loginStringLowerS0 = 2131952955;
    public static int loginStringLowerT = 2131952874;
    public static int loginStringLowerT0 = 2131952956;
    public static int loginStringLowerU = 2131952875;
    public static int loginStringLowerU0 = 2131952957;
    public static int loginStringLowerV = 2131952876;
    public static int loginStringLowerV0 = 2131952958;
    public static int loginStringLowerW = 2131952877;
    public static int loginStringLowerW0 = 2131952959;
    public static int loginStringLowerX = 2131952878;
    public static int loginStringLowerX0 = 2131952960;
    public static int loginStringLowerY = 2131952879;
    public static int loginStringLowerY0 = 2131952961;
    public static int loginStringLowerZ = 2131952880;
    public static int loginStringLowerZ0 = 2131952963;
}
