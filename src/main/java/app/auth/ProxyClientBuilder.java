/*
 * Creates an AuthClient for a connecting Google API client and passes the caller's
 * AuthConfig.Options through unchanged, along with the looper, settings and callbacks.
 */
package app.auth;

import app.auth.client.AuthClient;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class ProxyClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // A non-null options object of any other type throws ClassCastException here, while null
        // casts without error.
        AuthConfig.Options options = (AuthConfig.Options) obj;
        return new AuthClient(context, looper, clientSettings, options, connectionCallbacks, onConnectionFailedListener);
    }
}
