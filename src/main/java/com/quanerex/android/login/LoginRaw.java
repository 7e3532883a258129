/*
 * Holds a single fixed integer literal, loginRawA, in a non-final static field.
 */
package com.quanerex.android.login;

public abstract class LoginRaw {
    public static int loginRawA = 2131689475;
}
