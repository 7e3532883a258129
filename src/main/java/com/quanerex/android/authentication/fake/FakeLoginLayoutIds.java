/*
 * Layout resource id for the developer login screen, held as an integer literal.
 */
package com.quanerex.android.authentication.fake;

public abstract class FakeLoginLayoutIds {
    public static int assistanceActivity = 2131624146;
}
