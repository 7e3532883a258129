/*
 * Keeps bitmaps and their extras in a size-bounded store keyed by MemoryKey, where each entry
 * weighs its bitmap's allocation size. put stores a bitmap when it fits the store's maximum and
 * otherwise removes any entry under that key and gives the bitmap to config.put. The a override
 * also gives each entry it receives to config.put. get wraps a stored entry in a MemoryValue.
 * trimMemory shrinks the store on the coroutine scope, and every access to the store holds lock.
 */
package com.quanerex.android.everest_canvas.core.base.memory

import android.content.ComponentCallbacks2
import android.graphics.Bitmap
import com.quanerex.android.everest_canvas.core.base.memory.MemoryCache.MemoryKey
import com.quanerex.android.everest_canvas.core.base.memory.MemoryCache.MemoryValue
import h20.allocationSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import md.p_2
import p71.c0
import u.g
import v71.l_2

internal class RealStrongMemoryCache(maxSize: Int, private val config: CacheConfig) : StrongMemoryCache {

    private val scope = CoroutineScope(p_2.o() + l_2.a.C())

    /**
     * Levels from TRIM_MEMORY_BACKGROUND upward clear the store, RUNNING_LOW and RUNNING_CRITICAL
     * shrink it, and lower levels or UI_HIDDEN change nothing.
     */
    override fun trimMemory(level: Int) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            scope.launch(c0.a) {
                synchronized(lock) {
                    // a target size of -1 evicts every entry
                    cache.g(-1)
                }
            }
        } else if (level in ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW until ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            scope.launch(c0.a) {
                synchronized(lock) {
                    val size = synchronized(cache) { cache.b }
                    // Keeps three quarters, truncated: a current size of 1001 targets 750.
                    cache.g((size * 0.75).toInt())
                }
            }
        }
    }

    private val lock = Any()
    private val cache = object : g<MemoryKey, CacheEntry>(maxSize) {
        override fun f(key: MemoryKey, value: CacheEntry) = value.size

        override fun a(
            key: MemoryKey,
            oldValue: CacheEntry,
            newValue: CacheEntry?,
        ) {
            config.put(key, oldValue.bitmap, oldValue.extras, oldValue.size)
        }
    }

    override fun get(key: MemoryKey) = synchronized(lock) {
        val cacheEntry = cache.b(key)
        cacheEntry?.let { MemoryValue(it.bitmap, it.extras) }
    }

    override fun put(
        key: MemoryKey,
        bitmap: Bitmap,
        extras: Map<String, Any>,
    ) {
        // Measured outside the lock so the size calculation does not block other callers.
        val size = bitmap.allocationSize()
        synchronized(lock) {
            val maxSize = synchronized(cache) { cache.c }
            // A bitmap exactly as large as the maximum is still stored.
            if (size <= maxSize) {
                cache.c(key, CacheEntry(bitmap, extras, size))
            } else {
                // Removes the old entry so get cannot return a stale bitmap for this key.
                cache.d(key)
                config.put(key, bitmap, extras, size)
            }
        }
    }

    private class CacheEntry(
        val bitmap: Bitmap,
        val extras: Map<String, Any>,
        val size: Int,
    )
}
