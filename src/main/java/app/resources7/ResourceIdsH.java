/*
 * Holds 52 int values in public static, non-final fields, named idLowerA to idLowerZ and then idA
 * to idZ, which other code reads directly and any assignment can change. Values rise strictly from
 * 2131624058 to 2131624135. That span covers 78 numbers, so 26 of them go unused as gaps between
 * neighbours.
 */
package app.resources7;

public abstract class ResourceIdsH
{
	public static int idLowerA = 2131624058;
	public static int idLowerB = 2131624059;
	public static int idLowerC = 2131624060;
	/**
	 * idLowerD, at 2131624066, sits six above idLowerC at 2131624060. This is one of three
	 * six-wide steps in the class; the others come before idJ and idY.
	 */
	public static int idLowerD = 2131624066;
	public static int idLowerE = 2131624067;
	public static int idLowerF = 2131624068;
	public static int idLowerG = 2131624069;
	public static int idLowerH = 2131624073;
	public static int idLowerI = 2131624074;
	public static int idLowerJ = 2131624075;
	public static int idLowerK = 2131624077;
	public static int idLowerL = 2131624078;
	public static int idLowerM = 2131624079;
	public static int idLowerN = 2131624080;
	public static int idLowerO = 2131624081;
	public static int idLowerP = 2131624083;
	public static int idLowerQ = 2131624084;
	public static int idLowerR = 2131624085;
	public static int idLowerS = 2131624086;
	public static int idLowerT = 2131624087;
	public static int idLowerU = 2131624088;
	public static int idLowerV = 2131624089;
	public static int idLowerW = 2131624090;
	public static int idLowerX = 2131624091;
	public static int idLowerY = 2131624092;
	public static int idLowerZ = 2131624093;
	public static int idA = 2131624094;
	public static int idB = 2131624095;
	public static int idC = 2131624096;
	public static int idD = 2131624097;
	public static int idE = 2131624098;
	public static int idF = 2131624099;
	public static int idG = 2131624100;
	public static int idH = 2131624103;
	public static int idI = 2131624104;
	public static int idJ = 2131624110;
	public static int idK = 2131624111;
	public static int idL = 2131624112;
	public static int idM = 2131624113;
	public static int idN = 2131624115;
	public static int idO = 2131624116;
	public static int idP = 2131624118;
	public static int idQ = 2131624119;
	public static int idR = 2131624121;
	public static int idS = 2131624122;
	public static int idT = 2131624123;
	public static int idU = 2131624125;
	public static int idV = 2131624126;
	public static int idW = 2131624127;
	public static int idX = 2131624128;
	/**
	 * idY jumps six from idX (2131624128 to 2131624134). idZ then closes the class one higher, at
	 * 2131624135.
	 */
	public static int idY = 2131624134;
	public static int idZ = 2131624135;
}
