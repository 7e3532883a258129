/*
 * Holds five integers as public static fields that are not final. Their values rise from
 * spacingSmall to spacingXXLarge in the order declared.
 */
package app.res;

public abstract class DimenRes {
    public static int spacingSmall = 2130969716;

    public static int spacingMedium = 2130969717;

    public static int spacingLarge = 2130969989;

    public static int spacingXLarge = 2130970771;

    public static int spacingXXLarge = 2130970796;
}
