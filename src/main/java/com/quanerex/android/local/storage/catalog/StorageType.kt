package com.quanerex.android.local.storage.catalog

/**
 * This enum contains the options to save information
 * in the disk.
 */
enum class StorageType {
    /**
     * This option will use a key value data store so
     * you can just save primitive data types.
     */
    KVS
}
