/*
 * Requests and abandons transient audio focus through the system AudioManager. On Android O and
 * newer it uses AudioFocusRequest, and below that it uses the older listener-based calls. One
 * listener is shared by requests and abandons. When that listener sees a focus loss, it runs the
 * callback stored by setFocusLostAction. focusEnabled is only a flag, set by enableFocus and
 * disableFocus and read by isFocusEnabled; requestFocus does not check it.
 */
package com.quanerex.android.advertising.adn.presentation.player

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import androidx.core.content.ContextCompat

class AudioFocusHelper(context: Context)
{
    /**
     * May be null. Every call below uses a safe call, so with no service requestFocus returns 0
     * and abandonFocus does nothing.
     */
    private val audioManager: AudioManager? =  ContextCompat.getSystemService(context, AudioManager::class.java)
    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            // Only permanent loss runs the action. Transient losses and focus gains match no
            // branch and are ignored.
            AudioManager.AUDIOFOCUS_LOSS -> focusLostAction()
        }
    }
    /**
     * Starts as an empty lambda, so a loss before setFocusLostAction is called has no effect.
     */
    private var focusLostAction: () -> Unit = {}

    var focusEnabled = true

    fun abandonFocus(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            audioManager?.abandonAudioFocusRequest(AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).setOnAudioFocusChangeListener(focusChangeListener).build())
        }
        else{
            audioManager?.abandonAudioFocus(focusChangeListener)
        }
    }

    /**
     * Returns the AudioManager result code, or 0 (AUDIOFOCUS_REQUEST_FAILED) when there is no
     * AudioManager.
     */
    fun requestFocus() = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
        val focusRequest =
            AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        .setOnAudioFocusChangeListener(focusChangeListener).build()

        audioManager?.requestAudioFocus(focusRequest) ?: 0
    }else{
        // Below O, the request is made on the music stream with a transient gain.
        @Suppress("DEPRECATION")
        audioManager?.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) ?: 0
    }

    fun isFocusEnabled()  : Boolean{
        return focusEnabled
    }

    internal fun setFocusLostAction ( action : () -> Unit) {
        focusLostAction = action
    }

    internal fun enableFocus() {
        focusEnabled = true
    }

    internal fun disableFocus() {
        focusEnabled = false
    }
}
