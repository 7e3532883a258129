/*
 * Holds 65 int values in public static, non-final fields: the 52 letter names, then idLowerA0 to
 * idLowerM0. Values rise strictly from 2131951688 to 2131952073, so each name has its own value
 * and file order matches numeric order. Because the fields are not final, callers read the current
 * value at run time, and any assignment changes it for all of them.
 */
package app.resources7;

public abstract class ResourceIdsJ
{
	public static int idLowerA = 2131951688;
	public static int idLowerB = 2131951689;
	public static int idLowerC = 2131951691;
	public static int idLowerD = 2131951694;
	public static int idLowerE = 2131951696;
	public static int idLowerF = 2131951697;
	public static int idLowerG = 2131951698;
	public static int idLowerH = 2131951699;
	public static int idLowerI = 2131951700;
	public static int idLowerJ = 2131951701;
	/**
	 * idLowerK sits 207 above idLowerJ (2131951701 to 2131951908), the largest step in this class.
	 * A second jump of 88 follows at idLowerM, from 2131951909 to 2131951997.
	 */
	public static int idLowerK = 2131951908;
	public static int idLowerL = 2131951909;
	public static int idLowerM = 2131951997;
	public static int idLowerN = 2131951998;
	public static int idLowerO = 2131951999;
	public static int idLowerP = 2131952000;
	public static int idLowerQ = 2131952001;
	public static int idLowerR = 2131952002;
	public static int idLowerS = 2131952005;
	public static int idLowerT = 2131952008;
	public static int idLowerU = 2131952009;
	public static int idLowerV = 2131952010;
	/**
	 * idLowerW skips seven from idLowerV (2131952010 to 2131952017). From there, values run mostly
	 * consecutively through idZ, with single gaps at idH, idM, idT and idX.
	 */
	public static int idLowerW = 2131952017;
	public static int idLowerX = 2131952018;
	public static int idLowerY = 2131952019;
	public static int idLowerZ = 2131952020;
	public static int idA = 2131952021;
	public static int idB = 2131952022;
	public static int idC = 2131952023;
	public static int idD = 2131952024;
	public static int idE = 2131952025;
	public static int idF = 2131952026;
	public static int idG = 2131952027;
	public static int idH = 2131952029;
	public static int idI = 2131952030;
	public static int idJ = 2131952031;
	public static int idK = 2131952032;
	public static int idL = 2131952033;
	public static int idM = 2131952035;
	public static int idN = 2131952036;
	public static int idO = 2131952037;
	public static int idP = 2131952038;
	public static int idQ = 2131952039;
	public static int idR = 2131952040;
	public static int idS = 2131952041;
	public static int idT = 2131952043;
	public static int idU = 2131952044;
	public static int idV = 2131952045;
	public static int idW = 2131952046;
	public static int idX = 2131952049;
	public static int idY = 2131952050;
	public static int idZ = 2131952051;
	/**
	 * Names continue with a 0 suffix after idZ while the numbers carry on without a break:
	 * idLowerA0 is 2131952052, one above idZ.
	 */
	public static int idLowerA0 = 2131952052;
	public static int idLowerB0 = 2131952053;
	public static int idLowerC0 = 2131952054;
	public static int idLowerD0 = 2131952055;
	public static int idLowerE0 = 2131952059;
	public static int idLowerF0 = 2131952060;
	public static int idLowerG0 = 2131952062;
	public static int idLowerH0 = 2131952063;
	public static int idLowerI0 = 2131952064;
	public static int idLowerJ0 = 2131952070;
	public static int idLowerK0 = 2131952071;
	public static int idLowerL0 = 2131952072;
	public static int idLowerM0 = 2131952073;
}
