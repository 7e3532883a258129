/*
 * Four public, non-final static int literals; readers see any run-time reassignment.
 */
package resource.ids2;

public abstract class ResourceIdGroup10 {
    public static int res_7f140246 = 2132017734;
    public static int res_7f14052f = 2132018479;
    public static int res_7f140530 = 2132018480;
    public static int res_7f140531 = 2132018481;
}
