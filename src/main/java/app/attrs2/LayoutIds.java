/*
 * Holds eight int values in non-final public static fields, so javac does not inline them and
 * readers see any reassignment.
 */
package app.attrs2;

public abstract class LayoutIds {

    public static int layoutFirst = 2131624215;
    public static int layoutSecond = 2131624216;
    public static int layoutThird = 2131624218;
    public static int layoutFourth = 2131624222;
    public static int layoutFifth = 2131624223;
    public static int layoutSixth = 2131624224;
    public static int layoutSeventh = 2131624225;
    public static int layoutEighth = 2131624226;
}
