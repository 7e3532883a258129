/*
 * Holds two integers as public static fields that are not final.
 */
package app.res.ids;

public abstract class ResIdsGroupZ {
    public static int primaryId = 2131429008;

    public static int secondaryId = 2131430898;
}
