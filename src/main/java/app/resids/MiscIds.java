/*
 * Holds a single resource id as a mutable static int.
 */
package app.resids;

public abstract class MiscIds {

    public static int miscId = 2131231866;
}
