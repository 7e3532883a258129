/*
 * Keeps download bookkeeping in memory and mirrors it to three files: an OfflineState, a
 * completed-task count and a completed-task weight. All three are loaded from their files when the
 * object is built. Setting state, incrementing the count or adding weight writes the new value
 * back at once; an IOException is printed and swallowed, so memory is updated even when the file
 * is not. reload calls clear on each file object and then reads all three again without writing.
 */
package com.bitmovin.player.core.downloadstate

import android.util.Log
import com.bitmovin.player.core.file.CounterFile
import com.bitmovin.player.core.file.OfflineState
import com.bitmovin.player.core.file.OfflineStateFile
import java.io.File
import java.io.IOException

internal class OfflineStateStore(
    completedTasksFile: File,
    completedTaskWeightFile: File,
    offlineStateFile: File,
) {

    /**
     * Separate locks, so count and weight updates don't block each other; state and reload take
     * neither lock.
     */
    private val countLock = Any()
    private val weightLock = Any()

    private val stateStore = OfflineStateFile(offlineStateFile)

    // Backing value, so that reloading does not write the state back to disk
    private var _state: OfflineState = stateStore.load()

    /**
     * Memory is updated before the save, so after a failed write memory and file differ until the
     * next successful save.
     */
    var state: OfflineState
        get() = _state
        set(value) {
            _state = value

            try {
                stateStore.save(value)
            } catch (e: IOException) {
                Log.d("Bitmovin", "Could not store download manager state")
                e.printStackTrace()
            }
        }

    private val completedTasksStore = CounterFile(completedTasksFile)
    private val completedTaskWeightStore = CounterFile(completedTaskWeightFile)

    /**
     * Property initializers run in declaration order, so the CounterFile fields above must stay
     * declared before these loads.
     */
    var completedTaskWeight = completedTaskWeightStore.load()
        private set

    var completedTaskCount = completedTasksStore.load()
        private set

    fun incrementCompletedTaskCount() {
        // Read, increment and save all happen under countLock, so concurrent callers each add
        // exactly one and their saves happen in order.
        synchronized(countLock) {
            completedTaskCount += 1
            saveCompletedTaskCount()
        }
    }

    fun addCompletedTaskWeight(weight: Int) {
        synchronized(weightLock) {
            // Any Int is added as given, including zero or negative values; the sum wraps on
            // overflow.
            completedTaskWeight += weight
            saveCompletedTaskWeight()
        }
    }

    private fun saveCompletedTaskCount() {
        try {
            completedTasksStore.save(completedTaskCount)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun saveCompletedTaskWeight() {
        try {
            completedTaskWeightStore.save(completedTaskWeight)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun reload() {
        stateStore.clear()
        completedTasksStore.clear()
        completedTaskWeightStore.clear()

        // Assigns the backing field and the private setters directly, so reloading writes nothing
        // back to disk.
        _state = stateStore.load()
        completedTaskCount = completedTasksStore.load()
        completedTaskWeight = completedTaskWeightStore.load()
    }
}
