/*
 * Two mutable int fields, raw_a and raw_b, are set from distinct literals at class initialization.
 */
package app.resources5;

public abstract class RawIds {
    public static int raw_a;
    public static int raw_b;

    static {
        raw_a = 2131689477;
        raw_b = 2131689478;
    }
}
