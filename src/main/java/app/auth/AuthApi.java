/*
 * Holds the shared constants for the proxy auth API: a client key, the builder that creates its
 * client, the Api descriptor pairing them, and its implementation.
 */
package app.auth;

import app.auth.internal.ProxyApiImpl;
import app.auth.proxy.ProxyApi;

import com.google.android.gms.common.api.Api;

public abstract class AuthApi {
    public static final Api.ClientKey CLIENT_KEY = new Api.ClientKey();

    public static final Api.AbstractClientBuilder CLIENT_BUILDER = new LegacyClientBuilder();
    public static final Api PROXY_API = new Api("Auth.PROXY_API", CLIENT_BUILDER, CLIENT_KEY);
    public static final ProxyApi PROXY_API_IMPL = new ProxyApiImpl();
}
