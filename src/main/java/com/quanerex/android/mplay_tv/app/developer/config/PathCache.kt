package com.quanerex.android.mplay_tv.app.developer.config

// Access-ordered map that drops the least recently used entry beyond 64 entries.
internal class PathCache : LinkedHashMap<String, Map<String, String>>(32, 0.75f, true) {
    /**
     * Runs after each insert: the 65th entry evicts the least recently accessed one, since reads
     * also refresh order.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Map<String, String>>?): Boolean {
        return size > 64
    }
}
