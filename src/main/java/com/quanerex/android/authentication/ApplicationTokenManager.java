/*
 * Keeps one lazily created shared instance that stores an app's client id and secret and the HTTP
 * client used for token requests, plus a single-thread executor made with each instance. Callers
 * get the instance from getInstance and then call initialize or initializeWithClient; the static
 * initialized flag records that credentials and client have been set, and isInitialized reads it.
 */
package com.quanerex.android.authentication;

import android.text.TextUtils;

import com.quanerex.android.authentication.networking.RetrofitAuthService;
import com.quanerex.android.commons.logging.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApplicationTokenManager {

    public static ApplicationTokenManager instance;
    public static boolean initialized;
    final public ExecutorService executor;

    public TokenClientHolder client;

    public String clientId;
    public String clientSecret;

    public ApplicationTokenManager() {
        this.executor = Executors.newSingleThreadExecutor();
    }

    public static synchronized ApplicationTokenManager getInstance() {
        if (instance == null) {
            instance = new ApplicationTokenManager();
        }

        return instance;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public synchronized void initialize(final String clientId, final String clientSecret) {
        initializeWithClient(clientId, clientSecret, null);
    }

    public final void initializeWithClient(final String clientId, final String clientSecret, final AuthenticationHttpClient client) {
        Log.debug(this, "Starting ApplicationTokenManager");
        // Once the flag is set, later calls return here before any validation, so their arguments
        // are ignored and the first values stay.
        if (initialized) {
            return;
        }
        if (TextUtils.isEmpty(clientId)) {
            throw new IllegalArgumentException("'clientId' argument cannot be null nor empty");
        }
        if (TextUtils.isEmpty(clientSecret)) {
            throw new IllegalArgumentException("'clientSecret' argument cannot be null nor empty");
        }
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        // A null client falls back to a new RetrofitAuthService, so client is never null after
        // initialization succeeds.
        this.client = new TokenClientHolder(client == null ? new RetrofitAuthService() : client);
        initialized = true;
    }

}
