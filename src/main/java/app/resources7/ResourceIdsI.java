/*
 * Holds a single public static, non-final int field, idLowerA, set to 2131820544.
 */
package app.resources7;

public abstract class ResourceIdsI
{
	public static int idLowerA = 2131820544;
}
