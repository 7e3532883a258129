/*
 * Holds a single public static int, BUTTON_ID, which any code may reassign.
 */
package app.ui5;

public abstract class ButtonResources {
    public static int BUTTON_ID = 2131624231;
}
