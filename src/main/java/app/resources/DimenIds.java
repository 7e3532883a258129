/*
 * Holds two dimension ids as literal integers rather than R references.
 */
package app.resources;

public abstract class DimenIds {
    public static int dimenLA = 2131166993;
    public static int dimenLB = 2131166996;
}
