/*
 * Holds 241 named int values in public static fields of an abstract class with no methods, so
 * other code reads them directly as ResourceIdsG.idX. The fields are not final, so every read
 * fetches the current value at run time rather than a copy fixed when the caller was compiled. Any
 * assignment anywhere changes the value for every reader in the same class loader. Values rise
 * strictly from the first field to the last, from 2131427676 to 2131430829, so file order and
 * numeric order agree and no two names share a value.
 */
package app.resources7;

/**
 * Because the class is abstract and declares no constructor, new cannot create it, and it serves
 * only to hold static fields. Those fields belong to the class itself and take the values written
 * here when the class is initialised on first use.
 */
public abstract class ResourceIdsG
{
	/**
	 * idLowerA to idLowerH form eight consecutive values, 2131427676 through 2131427683. Within
	 * this run a name's offset from idLowerA equals its position, e.g. idLowerE - idLowerA =
	 * 2131427680 - 2131427676 = 4.
	 */
	public static int idLowerA = 2131427676;
	public static int idLowerB = 2131427677;
	public static int idLowerC = 2131427678;
	public static int idLowerD = 2131427679;
	public static int idLowerE = 2131427680;
	public static int idLowerF = 2131427681;
	public static int idLowerG = 2131427682;
	public static int idLowerH = 2131427683;
	/**
	 * The sequence jumps by 177 here, from 2131427683 to 2131427860. From this point, gaps also
	 * appear inside runs: idLowerJ at 2131427861 is followed by idLowerK at 2131427863. Adding an
	 * index to a base value therefore does not give the value of a later field.
	 */
	public static int idLowerI = 2131427860;
	public static int idLowerJ = 2131427861;
	public static int idLowerK = 2131427863;
	public static int idLowerL = 2131427865;
	public static int idLowerM = 2131427866;
	public static int idLowerN = 2131427867;
	public static int idLowerO = 2131427868;
	public static int idLowerP = 2131427870;
	public static int idLowerQ = 2131427871;
	public static int idLowerR = 2131427872;
	public static int idLowerS = 2131427873;
	public static int idLowerT = 2131427874;
	public static int idLowerU = 2131427875;
	public static int idLowerV = 2131427876;
	public static int idLowerW = 2131427877;
	public static int idLowerX = 2131427879;
	public static int idLowerY = 2131427880;
	public static int idLowerZ = 2131427881;
	/**
	 * Names switch from the idLower prefix to the bare id prefix after idLowerZ, but the numbers
	 * just continue. idA is 2131427882, one above idLowerZ at 2131427881, so the two name series
	 * form a single ordered list.
	 */
	public static int idA = 2131427882;
	public static int idB = 2131427883;
	public static int idC = 2131427884;
	public static int idD = 2131427885;
	public static int idE = 2131427886;
	public static int idF = 2131427892;
	public static int idG = 2131427893;
	public static int idH = 2131427894;
	public static int idI = 2131427897;
	public static int idJ = 2131427898;
	public static int idK = 2131427899;
	public static int idL = 2131427900;
	public static int idM = 2131427901;
	public static int idN = 2131427902;
	public static int idO = 2131427903;
	public static int idP = 2131427904;
	public static int idQ = 2131427905;
	public static int idR = 2131427906;
	public static int idS = 2131427907;
	public static int idT = 2131427913;
	public static int idU = 2131427914;
	public static int idV = 2131427915;
	public static int idW = 2131427921;
	public static int idX = 2131427922;
	public static int idY = 2131427923;
	public static int idZ = 2131427924;
	/**
	 * From idLowerA0 on, the 52 letter names repeat with a digit suffix: 0 here, then 1 and 2, and
	 * finally 3 for the last 33 names. That gives 52 + 52 + 52 + 52 + 33 = 241 fields. The suffix
	 * only orders the names and says nothing about the value.
	 */
	public static int idLowerA0 = 2131427925;
	public static int idLowerB0 = 2131427930;
	public static int idLowerC0 = 2131427931;
	public static int idLowerD0 = 2131427932;
	public static int idLowerE0 = 2131427933;
	public static int idLowerF0 = 2131427934;
	public static int idLowerG0 = 2131427937;
	public static int idLowerH0 = 2131427938;
	public static int idLowerI0 = 2131427939;
	public static int idLowerJ0 = 2131427940;
	public static int idLowerK0 = 2131427941;
	public static int idLowerL0 = 2131427942;
	public static int idLowerM0 = 2131427943;
	public static int idLowerN0 = 2131427944;
	public static int idLowerO0 = 2131427945;
	public static int idLowerP0 = 2131427946;
	public static int idLowerQ0 = 2131427947;
	public static int idLowerR0 = 2131427948;
	public static int idLowerS0 = 2131427949;
	public static int idLowerT0 = 2131427950;
	public static int idLowerU0 = 2131427951;
	public static int idLowerV0 = 2131427952;
	public static int idLowerW0 = 2131427954;
	public static int idLowerX0 = 2131427955;
	public static int idLowerY0 = 2131427956;
	public static int idLowerZ0 = 2131427957;
	public static int idA0 = 2131427958;
	public static int idB0 = 2131427959;
	public static int idC0 = 2131427962;
	public static int idD0 = 2131427970;
	public static int idE0 = 2131427971;
	public static int idF0 = 2131427973;
	public static int idG0 = 2131427974;
	public static int idH0 = 2131427975;
	public static int idI0 = 2131427976;
	public static int idJ0 = 2131427977;
	public static int idK0 = 2131427979;
	public static int idL0 = 2131427980;
	public static int idM0 = 2131427981;
	public static int idN0 = 2131427982;
	public static int idO0 = 2131427983;
	public static int idP0 = 2131427984;
	public static int idQ0 = 2131427985;
	public static int idR0 = 2131427986;
	public static int idS0 = 2131427987;
	public static int idT0 = 2131427988;
	public static int idU0 = 2131427989;
	public static int idV0 = 2131427990;
	public static int idW0 = 2131427991;
	public static int idX0 = 2131427992;
	public static int idY0 = 2131427993;
	public static int idZ0 = 2131427994;
	public static int idLowerA1 = 2131427995;
	public static int idLowerB1 = 2131427996;
	public static int idLowerC1 = 2131427997;
	public static int idLowerD1 = 2131427998;
	public static int idLowerE1 = 2131427999;
	public static int idLowerF1 = 2131428000;
	public static int idLowerG1 = 2131428001;
	public static int idLowerH1 = 2131428002;
	public static int idLowerI1 = 2131428011;
	public static int idLowerJ1 = 2131428012;
	public static int idLowerK1 = 2131428013;
	public static int idLowerL1 = 2131428015;
	public static int idLowerM1 = 2131428016;
	public static int idLowerN1 = 2131428017;
	public static int idLowerO1 = 2131428018;
	public static int idLowerP1 = 2131428019;
	public static int idLowerQ1 = 2131428020;
	public static int idLowerR1 = 2131428021;
	public static int idLowerS1 = 2131428023;
	public static int idLowerT1 = 2131428024;
	public static int idLowerU1 = 2131428025;
	public static int idLowerV1 = 2131428027;
	public static int idLowerW1 = 2131428028;
	public static int idLowerX1 = 2131428029;
	public static int idLowerY1 = 2131428030;
	public static int idLowerZ1 = 2131428031;
	public static int idA1 = 2131428032;
	public static int idB1 = 2131428033;
	public static int idC1 = 2131428034;
	public static int idD1 = 2131428035;
	public static int idE1 = 2131428036;
	public static int idF1 = 2131428037;
	public static int idG1 = 2131428038;
	public static int idH1 = 2131428039;
	public static int idI1 = 2131428040;
	public static int idJ1 = 2131428041;
	public static int idK1 = 2131428042;
	public static int idL1 = 2131428044;
	public static int idM1 = 2131428045;
	public static int idN1 = 2131428046;
	public static int idO1 = 2131428047;
	public static int idP1 = 2131428048;
	public static int idQ1 = 2131428049;
	public static int idR1 = 2131428051;
	public static int idS1 = 2131428052;
	public static int idT1 = 2131428053;
	public static int idU1 = 2131428054;
	public static int idV1 = 2131428055;
	public static int idW1 = 2131428056;
	public static int idX1 = 2131428057;
	public static int idY1 = 2131428058;
	public static int idZ1 = 2131428059;
	/**
	 * From idLowerA2 the steps between neighbours widen sharply. For example, idLowerB2
	 * (2131428106) to idLowerC2 (2131428139) is 33, and idLowerR2 (2131428448) to idLowerS2
	 * (2131428600) is 152. Consecutive names here seldom hold consecutive values.
	 */
	public static int idLowerA2 = 2131428105;
	public static int idLowerB2 = 2131428106;
	public static int idLowerC2 = 2131428139;
	public static int idLowerD2 = 2131428196;
	public static int idLowerE2 = 2131428274;
	public static int idLowerF2 = 2131428276;
	public static int idLowerG2 = 2131428281;
	public static int idLowerH2 = 2131428304;
	public static int idLowerI2 = 2131428306;
	public static int idLowerJ2 = 2131428337;
	public static int idLowerK2 = 2131428345;
	public static int idLowerL2 = 2131428349;
	public static int idLowerM2 = 2131428355;
	public static int idLowerN2 = 2131428364;
	public static int idLowerO2 = 2131428365;
	public static int idLowerP2 = 2131428437;
	public static int idLowerQ2 = 2131428439;
	public static int idLowerR2 = 2131428448;
	public static int idLowerS2 = 2131428600;
	public static int idLowerT2 = 2131428654;
	public static int idLowerU2 = 2131428671;
	public static int idLowerV2 = 2131428861;
	public static int idLowerW2 = 2131428862;
	public static int idLowerX2 = 2131428863;
	public static int idLowerY2 = 2131428926;
	public static int idLowerZ2 = 2131428927;
	public static int idA2 = 2131428929;
	public static int idB2 = 2131428968;
	public static int idC2 = 2131428974;
	public static int idD2 = 2131428986;
	public static int idE2 = 2131428990;
	public static int idF2 = 2131428991;
	public static int idG2 = 2131429023;
	public static int idH2 = 2131429149;
	public static int idI2 = 2131429150;
	public static int idJ2 = 2131429151;
	public static int idK2 = 2131429153;
	public static int idL2 = 2131429154;
	public static int idM2 = 2131429155;
	public static int idN2 = 2131429156;
	public static int idO2 = 2131429180;
	/**
	 * idP2 sits 312 above idO2 (2131429180 to 2131429492), the largest step between neighbours in
	 * the class. It starts a run of five consecutive values that ends at idT2 with 2131429496.
	 */
	public static int idP2 = 2131429492;
	public static int idQ2 = 2131429493;
	public static int idR2 = 2131429494;
	public static int idS2 = 2131429495;
	public static int idT2 = 2131429496;
	public static int idU2 = 2131429569;
	public static int idV2 = 2131429620;
	public static int idW2 = 2131429622;
	public static int idX2 = 2131429763;
	public static int idY2 = 2131429798;
	public static int idZ2 = 2131429808;
	public static int idLowerA3 = 2131429809;
	public static int idLowerB3 = 2131429810;
	/**
	 * idLowerC3 is 243 above idLowerB3 (2131429810 to 2131430053), the second-largest step in the
	 * class. It opens a run of four consecutive values up to idLowerF3.
	 */
	public static int idLowerC3 = 2131430053;
	public static int idLowerD3 = 2131430054;
	public static int idLowerE3 = 2131430055;
	public static int idLowerF3 = 2131430056;
	public static int idLowerG3 = 2131430058;
	public static int idLowerH3 = 2131430059;
	public static int idLowerI3 = 2131430060;
	public static int idLowerJ3 = 2131430061;
	public static int idLowerK3 = 2131430097;
	public static int idLowerL3 = 2131430144;
	public static int idLowerM3 = 2131430167;
	public static int idLowerN3 = 2131430168;
	public static int idLowerO3 = 2131430249;
	public static int idLowerP3 = 2131430288;
	public static int idLowerQ3 = 2131430290;
	public static int idLowerR3 = 2131430365;
	public static int idLowerS3 = 2131430389;
	public static int idLowerT3 = 2131430391;
	public static int idLowerU3 = 2131430392;
	public static int idLowerV3 = 2131430459;
	public static int idLowerW3 = 2131430477;
	public static int idLowerX3 = 2131430478;
	public static int idLowerY3 = 2131430479;
	public static int idLowerZ3 = 2131430538;
	public static int idA3 = 2131430539;
	public static int idB3 = 2131430541;
	public static int idC3 = 2131430545;
	public static int idD3 = 2131430603;
	public static int idE3 = 2131430822;
	public static int idF3 = 2131430827;
	/**
	 * idG3, at 2131430829, is the last field and the largest value. To keep the strict rise from
	 * top to bottom, any entry with a larger value belongs after it.
	 */
	public static int idG3 = 2131430829;
}
