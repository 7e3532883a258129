/*
 * Holds a single drawable resource id as a mutable public static int.
 */
package resources2;

public abstract class DrawableIds
{
    public static int drawableSlot = 2131231965;
}
