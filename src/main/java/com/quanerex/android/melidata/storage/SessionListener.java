/*
 * Callback interface with a single hook for session expiry.
 */
package com.quanerex.android.melidata.storage;

public interface SessionListener {
    void onSessionExpired();
}
