/*
 * Builds the sign-in client from GoogleSignInOptions and reports the scopes that those options
 * imply for the connection.
 */
package app.auth;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import java.util.Collections;
import java.util.List;

import app.auth.signin.SignInClient;

public final class SignInClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // Options of any other type throw ClassCastException here.
        GoogleSignInOptions googleSignInOptions = (GoogleSignInOptions) obj;
        return new SignInClient(context, looper, clientSettings, googleSignInOptions, connectionCallbacks, onConnectionFailedListener);
    }

    @Override
    public final List getImpliedScopes(Object obj) {
        List list;
        GoogleSignInOptions googleSignInOptions = (GoogleSignInOptions) obj;
        // Scopes come from the options' h() list; with no options the method returns an immutable
        // empty list, never null.
        if (googleSignInOptions == null) {
            list = Collections.emptyList();
        } else {
            list = googleSignInOptions.h();
        }
        return list;
    }
}
