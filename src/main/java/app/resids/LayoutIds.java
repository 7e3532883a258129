/*
 * Holds layout resource ids as static ints.
 */
package app.resids;

public abstract class LayoutIds {

    /**
     * None of these fields is final, so any code can reassign them at runtime, and the compiler
     * does not inline them as constants.
     */
    public static int layoutIdA = 2131624701;
    public static int layoutIdB = 2131624707;
    public static int layoutIdC = 2131624708;
    public static int layoutIdD = 2131624709;
    public static int layoutIdE = 2131624710;
    public static int layoutIdF = 2131624711;
    public static int layoutIdG = 2131624712;
    public static int layoutIdH = 2131624714;
    public static int layoutIdI = 2131624715;
    public static int layoutIdJ = 2131624716;
    public static int layoutIdK = 2131624721;
}
