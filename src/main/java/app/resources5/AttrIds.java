/*
 * Four mutable int fields, each given its own literal in the static block when the class is first
 * initialized.
 */
package app.resources5;

public abstract class AttrIds {
    public static int attr_a;
    public static int attr_b;
    public static int attr_c;
    public static int attr_d;

    static {
        attr_a = 2130772054;
        attr_b = 2130772055;
        attr_c = 2130772056;
        attr_d = 2130772057;
    }
}
