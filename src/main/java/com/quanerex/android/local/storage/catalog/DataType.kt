package com.quanerex.android.local.storage.catalog

/**
 * This enum contains the valid types of data that
 * can be saved.
 */
enum class DataType {
    /**
     * Values that can be saved, matching the primitive types a key value store holds.
     */
    INT,
    LONG,
    FLOAT,
    STRING,
    BOOLEAN
}
