/*
 * Public mutable static holders: two attribute ids, a counter and a version.
 */
package app.resources8;

public abstract class StyleDefaults {
    // Attribute resource ids.
    public static int[] attrIds = new int[]{2130969882, 2130969883};
    public static int counter;
    public static int version = 1;
}
