package com.quanerex.android.mivitra.pagenativeactions.utils

import android.os.Bundle

// Nested bundles are converted recursively; null values are skipped
fun Bundle.toMap(): Map<String, Any?> = buildMap {
    // Because null values are skipped, a key holding null is absent from the map, not mapped to
    // null.
    this@toMap.keySet().forEach { key ->
        val value = this@toMap.get(key)
        if (value != null) {
            put(key, if (value is Bundle) value.toMap() else value)
        }
    }
}
