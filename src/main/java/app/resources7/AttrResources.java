/*
 * Holds integer attribute resource IDs as static fields that other code reads by name, plus one
 * final field that takes its value from the generated R attribute entry for an error code's
 * colour. The hex-named fields are plain static ints, assigned when the class initialises, which
 * happens on the first read of any of them. The class is abstract and has no methods, so no
 * instance is ever made and nothing calls into it. Reads go by field name, so the order of the
 * declarations below has no effect on any value.
 */
package app.resources7;

// Attribute resource identifiers; each field name carries its numeric ID in hex.
public abstract class AttrResources {
	/**
	 * The decimal value matches the hex in the name: 0x7f04019f is 0x7f000000 (2130706432) plus
	 * 0x040000 (262144) plus 0x19f (415), which gives 2130968991. In the usual Android 0xPPTTEEEE
	 * layout, that is package byte 0x7f, type byte 0x04 and entry 0x019f.
	 */
	public static int attr_7f04019f = 2130968991;
	public static int attr_7f0401d3 = 2130969043;
	public static int attr_7f040207 = 2130969095;
	public static int attr_7f04023b = 2130969147;
	/**
	 * The first rows form four columns whose entries step by 0x34 (52) across a row and by one
	 * down a row: the row 0x19f, 0x1d3, 0x207, 0x23b is followed by 0x1a0, 0x1d4, 0x208, 0x23c.
	 * The layout is only visual, and any value changed here must still match its field's name.
	 */
	public static int attr_7f0401a0 = 2130968992;
	public static int attr_7f0401d4 = 2130969044;
	public static int attr_7f040208 = 2130969096;
	public static int attr_7f04023c = 2130969148;
	public static int attr_7f0401a1 = 2130968993;
	public static int attr_7f0401d5 = 2130969045;
	public static int attr_7f040209 = 2130969097;
	public static int attr_7f04023d = 2130969149;
	public static int attr_7f0401a2 = 2130968994;
	public static int attr_7f0401d6 = 2130969046;
	public static int attr_7f04020a = 2130969098;
	public static int attr_7f04023e = 2130969150;
	public static int attr_7f0401a3 = 2130968995;
	public static int attr_7f0401d7 = 2130969047;
	public static int attr_7f04020b = 2130969099;
	public static int attr_7f04023f = 2130969151;
	public static int attr_7f0401a4 = 2130968996;
	public static int attr_7f0401d8 = 2130969048;
	public static int attr_7f04020c = 2130969100;
	public static int attr_7f040240 = 2130969152;
	/**
	 * These fields lack final, so Java treats them as ordinary variables rather than compile-time
	 * constants. Callers read them at run time instead of inlining the number, they cannot serve
	 * as switch case labels, and any code with access can assign a new value.
	 */
	public static int attr_7f0401a5 = 2130968997;
	public static int attr_7f0401d9 = 2130969049;
	public static int attr_7f04020d = 2130969101;
	public static int attr_7f040241 = 2130969153;
	public static int attr_7f0401a6 = 2130968998;
	public static int attr_7f0401da = 2130969050;
	public static int attr_7f04020e = 2130969102;
	public static int attr_7f040242 = 2130969154;
	public static int attr_7f0401a7 = 2130968999;
	public static int attr_7f0401db = 2130969051;
	public static int attr_7f04020f = 2130969103;
	public static int attr_7f040243 = 2130969155;
	public static int attr_7f0401a8 = 2130969000;
	public static int attr_7f0401dc = 2130969052;
	public static int attr_7f040210 = 2130969104;
	public static int attr_7f040244 = 2130969156;
	public static int attr_7f0401a9 = 2130969001;
	public static int attr_7f0401dd = 2130969053;
	public static int attr_7f040211 = 2130969105;
	/**
	 * From here the rows no longer follow one step pattern, so a value cannot be predicted from
	 * its neighbours and has to be read from the field itself. For example, 0x246 (582) gives
	 * 2130968576 + 582 = 2130969158.
	 */
	public static int attr_7f040246 = 2130969158;
	public static int attr_7f0401aa = 2130969002;
	public static int attr_7f0401de = 2130969054;
	public static int attr_7f040212 = 2130969106;
	public static int attr_7f040247 = 2130969159;
	public static int attr_7f0401ab = 2130969003;
	public static int attr_7f0401df = 2130969055;
	public static int attr_7f040213 = 2130969107;
	public static int attr_7f040248 = 2130969160;
	public static int attr_7f0401ac = 2130969004;
	public static int attr_7f0401e0 = 2130969056;
	public static int attr_7f040214 = 2130969108;
	public static int attr_7f040249 = 2130969161;
	public static int attr_7f0401ad = 2130969005;
	public static int attr_7f0401e1 = 2130969057;
	public static int attr_7f040215 = 2130969109;
	public static int attr_7f04024a = 2130969162;
	public static int attr_7f0401ae = 2130969006;
	public static int attr_7f0401e2 = 2130969058;
	public static int attr_7f040216 = 2130969110;
	public static int attr_7f04024b = 2130969163;
	public static int attr_7f0401af = 2130969007;
	public static int attr_7f0401e3 = 2130969059;
	public static int attr_7f040217 = 2130969111;
	public static int attr_7f04024c = 2130969164;
	public static int attr_7f0401b0 = 2130969008;
	public static int attr_7f0401e4 = 2130969060;
	public static int attr_7f040218 = 2130969112;
	public static int attr_7f04024f = 2130969167;
	public static int attr_7f0401b1 = 2130969009;
	public static int attr_7f0401e5 = 2130969061;
	public static int attr_7f040219 = 2130969113;
	public static int attr_7f040250 = 2130969168;
	public static int attr_7f0401b2 = 2130969010;
	public static int attr_7f0401e6 = 2130969062;
	public static int attr_7f04021a = 2130969114;
	/**
	 * 0x2be (702) lies far above the other entries in its row, giving 2130968576 + 702 =
	 * 2130969278, so values that share a row need not be close.
	 */
	public static int attr_7f0402be = 2130969278;
	public static int attr_7f0401b3 = 2130969011;
	public static int attr_7f0401e7 = 2130969063;
	public static int attr_7f04021b = 2130969115;
	public static int attr_7f0402bf = 2130969279;
	public static int attr_7f0401b4 = 2130969012;
	public static int attr_7f0401e8 = 2130969064;
	public static int attr_7f04021c = 2130969116;
	/**
	 * From here the rows hold three entries until a fourth column of lower entries begins below.
	 * This is again only a source layout, with no effect on the values.
	 */
	public static int attr_7f0401b5 = 2130969013;
	public static int attr_7f0401e9 = 2130969065;
	public static int attr_7f04021d = 2130969117;
	public static int attr_7f0401b6 = 2130969014;
	public static int attr_7f0401ea = 2130969066;
	public static int attr_7f04021e = 2130969118;
	public static int attr_7f0401b7 = 2130969015;
	public static int attr_7f0401eb = 2130969067;
	public static int attr_7f04021f = 2130969119;
	public static int attr_7f0401b8 = 2130969016;
	public static int attr_7f0401ec = 2130969068;
	public static int attr_7f040220 = 2130969120;
	/**
	 * 0x185 (389) is the smallest entry in this table, giving 2130968576 + 389 = 2130968965, yet
	 * it is declared about halfway down, so declaration order is not numeric order.
	 */
	public static int attr_7f040185 = 2130968965;
	public static int attr_7f0401b9 = 2130969017;
	public static int attr_7f0401ed = 2130969069;
	public static int attr_7f040221 = 2130969121;
	public static int attr_7f040186 = 2130968966;
	public static int attr_7f0401ba = 2130969018;
	public static int attr_7f0401ee = 2130969070;
	public static int attr_7f040222 = 2130969122;
	public static int attr_7f040187 = 2130968967;
	public static int attr_7f0401bb = 2130969019;
	public static int attr_7f0401ef = 2130969071;
	public static int attr_7f040223 = 2130969123;
	public static int attr_7f040188 = 2130968968;
	public static int attr_7f0401bc = 2130969020;
	public static int attr_7f0401f0 = 2130969072;
	public static int attr_7f040224 = 2130969124;
	public static int attr_7f040189 = 2130968969;
	public static int attr_7f0401bd = 2130969021;
	public static int attr_7f0401f1 = 2130969073;
	public static int attr_7f040225 = 2130969125;
	public static int attr_7f04018a = 2130968970;
	public static int attr_7f0401be = 2130969022;
	public static int attr_7f0401f2 = 2130969074;
	public static int attr_7f040226 = 2130969126;
	public static int attr_7f04018b = 2130968971;
	public static int attr_7f0401bf = 2130969023;
	public static int attr_7f0401f3 = 2130969075;
	public static int attr_7f040227 = 2130969127;
	public static int attr_7f04018c = 2130968972;
	public static int attr_7f0401c0 = 2130969024;
	public static int attr_7f0401f4 = 2130969076;
	public static int attr_7f040228 = 2130969128;
	public static int attr_7f04018d = 2130968973;
	public static int attr_7f0401c1 = 2130969025;
	public static int attr_7f0401f5 = 2130969077;
	public static int attr_7f040229 = 2130969129;
	public static int attr_7f04018e = 2130968974;
	public static int attr_7f0401c2 = 2130969026;
	public static int attr_7f0401f6 = 2130969078;
	public static int attr_7f04022a = 2130969130;
	public static int attr_7f04018f = 2130968975;
	public static int attr_7f0401c3 = 2130969027;
	public static int attr_7f0401f7 = 2130969079;
	public static int attr_7f04022b = 2130969131;
	public static int attr_7f040190 = 2130968976;
	public static int attr_7f0401c4 = 2130969028;
	public static int attr_7f0401f8 = 2130969080;
	public static int attr_7f04022c = 2130969132;
	public static int attr_7f040191 = 2130968977;
	public static int attr_7f0401c5 = 2130969029;
	public static int attr_7f0401f9 = 2130969081;
	public static int attr_7f04022d = 2130969133;
	public static int attr_7f040192 = 2130968978;
	public static int attr_7f0401c6 = 2130969030;
	public static int attr_7f0401fa = 2130969082;
	public static int attr_7f04022e = 2130969134;
	public static int attr_7f040193 = 2130968979;
	public static int attr_7f0401c7 = 2130969031;
	public static int attr_7f0401fb = 2130969083;
	public static int attr_7f04022f = 2130969135;
	public static int attr_7f040194 = 2130968980;
	public static int attr_7f0401c8 = 2130969032;
	public static int attr_7f0401fc = 2130969084;
	public static int attr_7f040230 = 2130969136;
	public static int attr_7f040195 = 2130968981;
	public static int attr_7f0401c9 = 2130969033;
	public static int attr_7f0401fd = 2130969085;
	public static int attr_7f040231 = 2130969137;
	/**
	 * Reading any one of these fields, for example attr_7f040196, initialises the whole class.
	 * That assigns every static field in declaration order, including the final field at the end.
	 */
	public static int attr_7f040196 = 2130968982;
	public static int attr_7f0401ca = 2130969034;
	public static int attr_7f0401fe = 2130969086;
	public static int attr_7f040232 = 2130969138;
	public static int attr_7f040197 = 2130968983;
	public static int attr_7f0401cb = 2130969035;
	public static int attr_7f0401ff = 2130969087;
	public static int attr_7f040233 = 2130969139;
	public static int attr_7f040198 = 2130968984;
	public static int attr_7f0401cc = 2130969036;
	public static int attr_7f040200 = 2130969088;
	public static int attr_7f040234 = 2130969140;
	public static int attr_7f040199 = 2130968985;
	public static int attr_7f0401cd = 2130969037;
	public static int attr_7f040201 = 2130969089;
	public static int attr_7f040235 = 2130969141;
	public static int attr_7f04019a = 2130968986;
	public static int attr_7f0401ce = 2130969038;
	public static int attr_7f040202 = 2130969090;
	public static int attr_7f040236 = 2130969142;
	public static int attr_7f04019b = 2130968987;
	public static int attr_7f0401cf = 2130969039;
	public static int attr_7f040203 = 2130969091;
	public static int attr_7f040237 = 2130969143;
	public static int attr_7f04019c = 2130968988;
	public static int attr_7f0401d0 = 2130969040;
	public static int attr_7f040204 = 2130969092;
	public static int attr_7f040238 = 2130969144;
	public static int attr_7f04019d = 2130968989;
	public static int attr_7f0401d1 = 2130969041;
	public static int attr_7f040205 = 2130969093;
	public static int attr_7f040239 = 2130969145;
	public static int attr_7f04019e = 2130968990;
	public static int attr_7f0401d2 = 2130969042;
	public static int attr_7f040206 = 2130969094;
	/**
	 * The last hex-named field is 0x23a (570), giving 2130968576 + 570 = 2130969146. It ends the
	 * fourth column that climbs from 0x221, one below the 0x23b that opened the first row's fourth
	 * column.
	 */
	public static int attr_7f04023a = 2130969146;
	/** The theme's colour for an error's code (res/values/attrs_errors.xml). */
	public static final int errorCodeAttr = com.quanerex.android.mplay_tv.R.attr.errors4ErrorCodeColor;
}
