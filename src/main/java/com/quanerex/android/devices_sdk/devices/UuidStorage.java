/*
 * Wraps a Storage to read and write two UUID strings under the fixed keys fsuuid and ksuuid. put
 * is called with the value first and the key second.
 */
package com.quanerex.android.devices_sdk.devices;

import com.quanerex.android.devices_sdk.devices.storage.repository.Storage;

public class UuidStorage {
    public final Storage storage;

    public UuidStorage(final Storage storage) {
        this.storage = storage;
    }

    public String getFsUuid() {
        return storage.get("fsuuid");
    }

    public String getKsUuid() {
        return storage.get("ksuuid");
    }

    public void setFsUuid(final String fsUuid) {
        storage.put(fsUuid, "fsuuid");
    }

    public void setKsUuid(final String ksUuid) {
        storage.put(ksUuid, "ksuuid");
    }
}
