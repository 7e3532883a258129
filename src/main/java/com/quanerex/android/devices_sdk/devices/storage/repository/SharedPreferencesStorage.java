/*
 * Storage backed by the private SharedPreferences file named authenticationLib; only the
 * synchronous calls work.
 */
package com.quanerex.android.devices_sdk.devices.storage.repository;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public class SharedPreferencesStorage implements Storage {

    public final SharedPreferences preferences;

    public SharedPreferencesStorage(final Context context) {
        this.preferences = context.getSharedPreferences("authenticationLib", Context.MODE_PRIVATE);
    }

    @Override
    public void put(final String value, final String key) {
        // The parameter order is value then key. apply() updates memory at once and writes to disk
        // in the background.
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public String get(final String key) {
        // Returns null for a key that was never stored.
        return preferences.getString(key, null);
    }

    @Override
    public Object getAsync(String key, Continuation<? super String> coroutine) {
        // Both async variants always throw UnsupportedOperationException.
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Object putAsync(String key, String value, Continuation<? super Unit> coroutine) {
        throw new UnsupportedOperationException("Not implemented");
    }
}
