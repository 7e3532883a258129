/*
 * Holds nineteen int values in public static fields that are not final, so they are not
 * compile-time constants and each read returns the field's current value.
 */
package app.attrs2;

public abstract class ViewIds {

    /**
     * The values ascend from each field to the next.
     */
    public static int viewFirst = 2131428107;
    public static int viewSecond = 2131428108;
    public static int viewThird = 2131428201;
    public static int viewFourth = 2131428846;
    public static int viewFifth = 2131428847;
    public static int viewSixth = 2131428980;
    public static int viewSeventh = 2131428981;
    public static int viewEighth = 2131428985;
    public static int viewNinth = 2131429486;
    public static int viewTenth = 2131429487;

    /**
     * From here to the last field, each value is exactly one more than the one before.
     */
    public static int viewEleventh = 2131430646;
    public static int viewTwelfth = 2131430647;
    public static int viewThirteenth = 2131430648;
    public static int viewFourteenth = 2131430649;
    public static int viewFifteenth = 2131430650;
    public static int viewSixteenth = 2131430651;
    public static int viewSeventeenth = 2131430652;
    public static int viewEighteenth = 2131430653;
    public static int viewNineteenth = 2131430654;
}
