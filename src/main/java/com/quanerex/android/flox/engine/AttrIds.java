/*
 * Holds five public static int ids set to fixed numbers; being non-final, they can be reassigned.
 */
package com.quanerex.android.flox.engine;

public abstract class AttrIds {
    public static int attrFirst = 2130772011;
    public static int attrSecond = 2130772012;
    public static int attrThird = 2130772013;
    public static int attrFourth = 2130772014;
    public static int attrFifth = 2130772015;
}
