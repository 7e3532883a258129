package bravoto

import com.lyft.kronos.internal.ntp.SntpClient

import clock.DeviceClock
import clock.SyncResponseCache

class ClockSyncCache(private val syncResponseCache: SyncResponseCache, private val deviceClock: DeviceClock) : ClockSyncStore {

    override fun save(response: SntpClient.Response) {
        // Writes all three fields under one lock so a cleared or half-written entry is never mixed
        // with a new one.
        synchronized(this) {
            syncResponseCache.currentTime = response.b()
            syncResponseCache.elapsedTime = response.c()
            syncResponseCache.currentOffset = response.d()
        }
    }

    override fun clear() {
        synchronized(this) {
            syncResponseCache.clear()
        }
    }

    override fun get(): SntpClient.Response? {
        // Reads under the same lock as save and clear, so all fields come from one response.
        synchronized(this) {
            val currentResponseTime = syncResponseCache.currentTime
            val cachedResponseTime = syncResponseCache.elapsedTime
            val responseTicks = syncResponseCache.currentOffset

            // A zero elapsed time means nothing has been cached yet
            if (cachedResponseTime == 0L) {
                return null
            }
            // Rebuilds the response against the device clock so elapsed time can be measured since it
            // was cached.
            return SntpClient.Response(currentResponseTime, cachedResponseTime, responseTicks, deviceClock)
        }
    }
}
