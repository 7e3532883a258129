/*
 * Selects which Storage implementation StorageFactory.create builds.
 */
package com.quanerex.android.devices_sdk.devices.storage.repository;

public enum TypeStore {
    SHARED_PREFERENCES,
    LOCAL_STORAGE
}
