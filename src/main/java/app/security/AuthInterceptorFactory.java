package app.security;

import app.auth2.AuthTokenInterceptor;
import okhttp3.Interceptor;

/**
 * The interceptor that puts a request's access token in its Authorization header.
 */
public final class AuthInterceptorFactory {
    private AuthInterceptorFactory() {
    }

    public static Interceptor create() {
        return new AuthTokenInterceptor();
    }
}
