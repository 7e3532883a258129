/*
 * Notified by AuthenticationUtils after a login or a logout succeeds.
 */
package com.quanerex.android.testing.basetestapp.authentication;

public interface AuthenticationCallbacks {

    void onLogin();
    void onLogout();
}
