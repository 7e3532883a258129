/*
 * Four lettered int fields, each set to a fixed integer literal and reassignable because none is
 * final.
 */
package com.quanerex.android.login;

public abstract class LoginDrawables {
    public static int loginDrawableA = 2131231018;
    public static int loginDrawableB = 2131231341;
    public static int loginDrawableC = 2131231502;
    public static int loginDrawableD = 2131231508;
}
