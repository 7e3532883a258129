/*
 * Holds the blocker's process-wide flags and pending Intent in one lazily created shared instance.
 * clearState puts every field back to its default. reset also turns off the stored async flag in
 * ZalroLioPreferences.
 */
package com.quanerex.android.user_blocker.utils

import android.content.Context
import android.content.Intent

internal class BlockerState {

    companion object {
        @Volatile
        private var instance: BlockerState? = null

        private fun getInstance(): BlockerState? {
            return instance
        }

        private fun setInstance(instance: BlockerState?) {
            this.instance = instance
        }

        @JvmStatic
        fun getSharedInstance(): BlockerState {
            // This is double-checked locking. The unlocked read covers the common case, and the
            // second read inside synchronized makes sure racing threads create only one instance,
            // with @Volatile making it visible to other threads.
            return this.getInstance() ?: synchronized(this) {
                this.getInstance() ?: run {
                    BlockerState().also { blockerState ->
                        this.setInstance(blockerState)
                    }
                }
            }
        }
    }

    @JvmField
    var enabled = true

    @JvmField
    var dismissed = false

    private var recheckOnResume = true
    fun setRecheckOnResume(value: Boolean) {
        recheckOnResume = value
    }

    @JvmField
    var pendingIntent: Intent? = null

    fun clearState() {
        enabled = true
        dismissed = false
        recheckOnResume = true
        pendingIntent = null
    }

    /**
     * The in-memory state is cleared before the persisted async flag is written as false.
     */
    fun reset(context: Context) {
        clearState()
        ZalroLioPreferences.getInstance(context).setAsyncEnabled(false)
    }
}
