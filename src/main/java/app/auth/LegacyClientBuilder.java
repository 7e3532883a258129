/*
 * Builds the client for the proxy API that AuthApi registers when Google Play services connects
 * it.
 */
package app.auth;

import app.auth.internal.ProxyApiClient;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class LegacyClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        android.support.v4.media.session.c_2.a(obj);
        // The options object is only handed to the helper above; the client itself is always
        // constructed with null options.
        return new ProxyApiClient(context, looper, clientSettings, null, connectionCallbacks, onConnectionFailedListener);
    }
}
