/*
 * Tracks audio mode changes on Android S and later to tell whether a ringing call moved into an
 * active call. init seeds the last known mode from AudioManager and registers this object with an
 * executor that posts every callback to the main looper, so onModeChanged and its state updates
 * run on the main thread. getInCall exposes the derived flag, which stays null until the first
 * mode change after init. Errors during init are logged through CrashLogger and not rethrown,
 * leaving the listener unregistered.
 */
package com.quanerex.android.devices_sdk.devices.features

import android.annotation.TargetApi
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.RequiresApi
import app.logging3.CrashLogger
import java.util.concurrent.Executor

@TargetApi(Build.VERSION_CODES.S)
internal object AudioModeListener : AudioManager.OnModeChangedListener {

    private var mainHandler: Handler? = null
    private var lastAudioMode: Int? = null

    fun init(ctx: Context) {
        try {
            if (CallStatusFeature.getSdkVersion() >= Build.VERSION_CODES.S) {
                val audioManager =
                    ctx.applicationContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                // Seeds the previous mode so the first callback has something to compare against.
                // If no AudioManager is available it stays null and no listener is registered.
                lastAudioMode = audioManager?.mode

                val handler = Handler(Looper.getMainLooper())
                mainHandler = handler

                audioManager?.let { manager ->
                    AudioManagerWrapper.addModeChangedListener(
                        manager,
                        Executor { command ->
                            postOnHandler(handler, command)
                        },
                        AudioModeListeners.asOnModeChangedListener(this)
                    )
                }
            }
        } catch (error: Throwable) {
            CrashLogger.logMessage("CallStatusFeature Error initializing AudioModeListener ${error.message}")
        }
    }

    fun postOnHandler(handler: Handler, command: Runnable) {
        handler.post(command)
    }

    /**
     * Null until a mode change has been seen with a known previous mode. After that it holds the
     * result of the latest transition only.
     */
    private var inCall: Boolean? = null

    fun getInCall(): Boolean? {
        return inCall
    }

    @RequiresApi(Build.VERSION_CODES.S)
    override fun onModeChanged(mode: Int) {
        // A call counts as answered when the mode moves from ringing to an active call
        lastAudioMode?.let {
            // RINGTONE to IN_CALL gives true. A later IN_CALL to NORMAL change gives false, so the
            // flag clears once the call ends.
            inCall = it == AudioManager.MODE_RINGTONE && (mode == AudioManager.MODE_IN_COMMUNICATION || mode == AudioManager.MODE_IN_CALL)
        }

        // Updated after the comparison so the next callback compares against this mode.
        lastAudioMode = mode
    }

    private object AudioManagerWrapper {
        fun addModeChangedListener(
            audioManager: AudioManager,
            executor: Executor,
            listener: AudioManager.OnModeChangedListener
        ) {
            audioManager.addOnModeChangedListener(executor, listener)
        }
    }
}
