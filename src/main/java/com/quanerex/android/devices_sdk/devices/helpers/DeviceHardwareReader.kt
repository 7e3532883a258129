/*
 * Reads CPU and memory facts from sysfs and procfs. Each read runs inside runCatching, so any I/O
 * or parse failure returns null instead of throwing.
 */
package com.quanerex.android.devices_sdk.devices.helpers

import java.io.File
import java.io.RandomAccessFile

internal object DeviceHardwareReader {

    suspend fun getCpuDirectories(): Array<File>? = runCatching {
        val cpuDir = File("/sys/devices/system/cpu/")
        // Keeps entries such as cpu0 and cpu7, and skips cpufreq and cpuidle.
        cpuDir.listFiles { file -> file.name.matches(Regex("cpu\\d+")) }
    }.getOrNull()

    suspend fun getMaxCpuFrequency(cpu: Int): Long? = runCatching {
        File("/sys/devices/system/cpu/cpu$cpu/cpufreq/cpuinfo_max_freq")
            .readText()
            .trim()
            .toLongOrNull()
    }.getOrNull()

    suspend fun readMemInfoLine(): String? = runCatching {
        val totalInfoFile = "/proc/meminfo"
        val reader = RandomAccessFile(totalInfoFile, "r")
        reader.use {
            // Only the first line of meminfo is returned.
            it.readLine()
        }
    }.getOrNull()
}
