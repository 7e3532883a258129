/*
 * Holds twelve int values in public static fields that are not final, so they are not compile-time
 * constants and every read goes through the field, which code may reassign at run time.
 */
package app.attrs2;

public abstract class DimenIds {

    /**
     * The values ascend from each field to the next.
     */
    public static int dimenFirst = 2131166509;
    public static int dimenSecond = 2131166516;
    public static int dimenThird = 2131166517;
    public static int dimenFourth = 2131166521;
    public static int dimenFifth = 2131166522;
    public static int dimenSixth = 2131167281;

    public static int dimenSeventh = 2131167333;
    public static int dimenEighth = 2131167334;
    public static int dimenNinth = 2131167335;
    public static int dimenTenth = 2131167337;

    public static int dimenEleventh = 2131167340;
    public static int dimenTwelfth = 2131167341;
}
