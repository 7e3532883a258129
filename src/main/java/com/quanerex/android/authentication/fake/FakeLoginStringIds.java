/*
 * String resource id for the error text shown by the developer login screen.
 */
package com.quanerex.android.authentication.fake;

public abstract class FakeLoginStringIds {
    public static int authenticationError = 2131952088;
}
