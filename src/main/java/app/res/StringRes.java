/*
 * Holds fourteen integers as public static fields named string1 to string14. They are not final,
 * so they can be reassigned at run time.
 */
package app.res;

/**
 * Values rise with the index. string2 to string4 and string6 to string9 form consecutive runs.
 */
public abstract class StringRes {
    public static int string1 = 2131100189;

    public static int string2 = 2131100203;

    public static int string3 = 2131100204;

    public static int string4 = 2131100205;

    public static int string5 = 2131100211;

    public static int string6 = 2131100224;

    public static int string7 = 2131100225;

    public static int string8 = 2131100226;

    public static int string9 = 2131100227;

    public static int string10 = 2131100229;

    public static int string11 = 2131100230;

    public static int string12 = 2131100231;

    public static int string13 = 2131100232;

    public static int string14 = 2131100234;
}
