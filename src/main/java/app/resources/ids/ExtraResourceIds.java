/*
 * Holds two mutable static integer resource ids, one for a subtitle and one for a title.
 */
package app.resources.ids;

public abstract class ExtraResourceIds {
    public static int subtitleResId = 2131623972;
    public static int titleResId = 2131624725;
}
