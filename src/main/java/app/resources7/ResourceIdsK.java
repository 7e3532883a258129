/*
 * Holds 26 int values in public static, non-final fields named idLowerA to idLowerZ, read directly
 * by other code. Unlike the other classes in this package, file order here does not match numeric
 * order.
 */
package app.resources7;

public abstract class ResourceIdsK
{
	public static int idLowerA = 2132017251;
	public static int idLowerB = 2132017252;
	public static int idLowerC = 2132017253;
	public static int idLowerD = 2132017254;
	public static int idLowerE = 2132017255;
	public static int idLowerF = 2132017256;
	public static int idLowerG = 2132017257;
	public static int idLowerH = 2132017258;
	public static int idLowerI = 2132017259;
	public static int idLowerJ = 2132017260;
	public static int idLowerK = 2132017261;
	public static int idLowerL = 2132017263;
	public static int idLowerM = 2132017264;
	public static int idLowerN = 2132017265;
	public static int idLowerO = 2132017266;
	public static int idLowerP = 2132017267;
	public static int idLowerQ = 2132017268;
	public static int idLowerR = 2132017269;
	public static int idLowerS = 2132017272;
	public static int idLowerT = 2132017273;
	/**
	 * idLowerU jumps 53 above idLowerT (2132017273 to 2132017326), and idLowerV adds another 29 to
	 * reach 2132017355, the largest value in the class.
	 */
	public static int idLowerU = 2132017326;
	public static int idLowerV = 2132017355;
	/**
	 * idLowerW, at 2132017229, is 22 below the first field idLowerA (2132017251). As a result,
	 * idLowerW to idLowerZ hold the four smallest values in the class, and the minimum is not the
	 * first field.
	 */
	public static int idLowerW = 2132017229;
	public static int idLowerX = 2132017233;
	public static int idLowerY = 2132017234;
	public static int idLowerZ = 2132017235;
}
