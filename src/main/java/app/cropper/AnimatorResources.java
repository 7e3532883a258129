/*
 * Holds two animator resource ids as mutable static int fields.
 */
package app.cropper;

public abstract class AnimatorResources {
    public static int animatorResourceA = 2131624165;
    public static int animatorResourceB = 2131624166;
}
