/*
 * Keeps a single process-wide instance that forwards every AuthenticationDataSource call to the
 * data source passed to setup. It also relays login and logout success to one registered callback.
 * setup must run before getInstance, which throws ConfigurationProviderNotInitializedException
 * while the data source is null. The callback is held through a WeakReference, so once nothing
 * else references it, success events are dropped silently.
 */
package com.quanerex.android.testing.basetestapp.authentication;

import android.net.Uri;

import java.lang.ref.WeakReference;

public final class AuthenticationUtils implements AuthenticationDataSource {

    private AuthenticationDataSource dataSource;

    private WeakReference<AuthenticationCallbacks> authenticationCallbacks;

    public static AuthenticationUtils getInstance() {
        // The check runs on every call, so calling setup(null) later makes getInstance throw
        // again.
        if (LazyHolder.INSTANCE.dataSource == null) {
            throw new ConfigurationProviderNotInitializedException(
                "Authentication data source must not be null. You must deliver " +
                    "this data source in the auth configurator");
        }

        // The nested holder class is initialized on first use, which creates the instance lazily
        // under the JVM's class-initialization locking.
        return LazyHolder.INSTANCE;
    }

    public static void setup(final AuthenticationDataSource dataSource) {
        LazyHolder.INSTANCE.dataSource = dataSource;
    }

    @Override
    public Uri getLoginUri() {
        return dataSource.getLoginUri();
    }

    @Override
    public String getNickname() {
        return dataSource.getNickname();
    }

    @Override
    public String getUserId() {
        return dataSource.getUserId();
    }

    @Override
    public boolean isUserLogged() {
        return dataSource.isUserLogged();
    }

    @Override
    public void logout() {
        dataSource.logout();
    }

    public void onLoginSuccess() {
        final AuthenticationCallbacks callbacks = authenticationCallbacks.get();
        // The weak reference returns null once the callback has been collected; in that case
        // nothing happens.
        if (callbacks != null) {
            callbacks.onLogin();
        }
    }

    public void onLogoutSuccess() {
        final AuthenticationCallbacks callbacks = authenticationCallbacks.get();
        if (callbacks != null) {
            callbacks.onLogout();
        }
    }

    public void setAuthenticationCallbacks(AuthenticationCallbacks authenticationCallbacks) {
        // Writes straight to the singleton, replacing any earlier registration.
        LazyHolder.INSTANCE.authenticationCallbacks = new WeakReference<>(
            authenticationCallbacks);
    }

    public static class LazyHolder {

        final static AuthenticationUtils INSTANCE = new AuthenticationUtils();

        private LazyHolder() {
        }

    }

}
