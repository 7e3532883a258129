/*
 * Supplies the login state, the login URI, logout and the user's identity. AuthenticationUtils
 * forwards each call to one of these.
 */
package com.quanerex.android.testing.basetestapp.authentication;

import android.net.Uri;

public interface AuthenticationDataSource {

    boolean isUserLogged();

    Uri getLoginUri();

    void logout();

    String getNickname();

    String getUserId();
}
