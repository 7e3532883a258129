/*
 * Holds one int, loginDimen, as a fixed literal rather than an R reference, in a non-final static
 * field.
 */
package com.quanerex.android.login;

public abstract class LoginDimens {
    public static int loginDimen = 2131166859;
}
