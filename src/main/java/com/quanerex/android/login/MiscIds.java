/*
 * Holds four integer resource ids as public static, non-final fields that other code can reassign.
 */
package com.quanerex.android.login;

public abstract class MiscIds {
    public static int miscFirst                             = 2130969031;
    public static int miscSecond                            = 2130969032;
    public static int miscThird                             = 2130969065;
    public static int miscFourth                            = 2130969130;
}
