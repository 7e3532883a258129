/*
 * Holds seven integer attribute resource ids as public static fields; they are not final, so any
 * code can reassign them at runtime and every reader sees the change.
 */
package com.quanerex.android.login;

public abstract class AttrIds {
    public static int attrFirst                             = 2130772028;
    public static int attrSecond                            = 2130772029;
    public static int attrThird                             = 2130772030;
    public static int attrFourth                            = 2130772031;
    public static int attrFifth                             = 2130772032;
    public static int attrSixth                             = 2130772033;
    public static int attrSeventh                           = 2130772034;
}
