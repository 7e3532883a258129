/*
 * Reads the CPU count, the highest CPU frequency and total memory through DeviceHardwareReader on
 * the Default dispatcher. The companion can compute total memory once in the background into a
 * volatile cache. getCachedTotalMemory reads that cache without suspending and reports 0 until the
 * job finishes or if it never ran.
 */
package com.quanerex.android.devices_sdk.devices.features

import com.quanerex.android.devices_sdk.devices.helpers.DeviceHardwareReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HardwareFeature {
    companion object {
        private val scope = CoroutineScope(Dispatchers.Default)
        @Volatile
        private var cachedTotalMemory: Long? = null
        fun preloadValues() {
            scope.launch {
                cachedTotalMemory = HardwareFeature().getTotalMemory()
            }
        }
    }

    suspend fun getCpuCount(): Int = withContext(Dispatchers.Default) {
        val cpuDirs = DeviceHardwareReader.getCpuDirectories()
        // Falls back to the JVM's available processor count when no CPU directories are returned.
        cpuDirs?.size ?: Runtime.getRuntime().availableProcessors()
    }

    suspend fun getMaxCpuFrequency(): Double = withContext(Dispatchers.Default) {
        val frequencies = mutableListOf<Double>()
        for (cpu in 0 until getCpuCount()) {
            DeviceHardwareReader.getMaxCpuFrequency(cpu)?.let {
                frequencies.add(it.toDouble())
            }
        }
        // Cores with no readable frequency are skipped; with none at all the result is 0.0.
        frequencies.maxOrNull() ?: 0.0
    }

    suspend fun getTotalMemory(): Long = withContext(Dispatchers.Default) {
        // For a line such as "MemTotal: 3809280 kB" the result is 3809280; a missing line or a
        // line with no digits gives 0.
        val memInfo = DeviceHardwareReader.readMemInfoLine()
        if (memInfo != null) {
            // The first number found in the memory info line
            Regex("(\\d+)").find(memInfo)?.value?.toLong() ?: 0L
        } else {
            0L
        }
    }

    fun getCachedTotalMemory(): Long = cachedTotalMemory ?: 0L
}
