/*
 * Builds a new Storage on each create call, chosen by TypeStore.
 */
package com.quanerex.android.devices_sdk.devices.storage.repository;

import android.content.Context;

import app.storage3.IdentityStore;

public class StorageFactory {

    public final Context context;

    public StorageFactory(final Context context) {
        this.context = context;
    }

    /**
     * LOCAL_STORAGE wraps IdentityStore.getInstance() in LocalStorage, and SHARED_PREFERENCES uses
     * this factory's context; a null type throws IllegalArgumentException.
     */
    public Storage create(final TypeStore type) {
        if (type == TypeStore.LOCAL_STORAGE) {
            return new LocalStorage(IdentityStore.getInstance());
        } else if (type == TypeStore.SHARED_PREFERENCES) {
            return new SharedPreferencesStorage(context);
        }
        throw new IllegalArgumentException("An error occurred getting an object from factory");
    }
}
