/*
 * Holds one public static, non-final layout resource id that any caller can reassign.
 */
package app.logging;

public abstract class LayoutResources {
    public static int layoutRes = 2131886103;
}
