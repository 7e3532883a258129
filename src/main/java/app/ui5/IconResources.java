/*
 * Holds a single public static int, ICON_ID, which any code may reassign.
 */
package app.ui5;

public abstract class IconResources {
    public static int ICON_ID = 2131099982;
}
