/*
 * Builds a call status snapshot from the AudioManager mode, plus answered-call flags kept by the
 * process-wide listeners. startCallListeners must run, with its feature flag on, before
 * isCallOnSpeaker can return anything but null, because the companion references stay null until
 * then. On S and later the AudioModeListener flag is used; otherwise, or when the ringer is not
 * normal, the PhoneStateReceiver flag is used. The SDK version is read once, when the class is
 * first loaded.
 */
package com.quanerex.android.devices_sdk.devices.features

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import com.quanerex.android.devices_sdk.devices.helpers.DeviceInfo
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

internal class CallStatusFeature(ctx: Context) {

    private val audioManager =
        ctx.applicationContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    fun getCallStatus(): CallStatus? {
        // Null here means no AudioManager, and then the whole status is null.
        val inCallOrCommunication = isInCallOrCommunication()

        val inCall: Boolean?
        val callOnSpeaker: Boolean?
        val speakerphoneOn: Boolean?

        if (inCallOrCommunication != null) {
            // When neither a call nor a communication mode is active, all three detail fields are
            // null, not false.
            inCall = if (inCallOrCommunication) {
                isInCall()
            } else {
                null
            }
            callOnSpeaker = if (inCallOrCommunication) {
                isCallOnSpeaker()
            } else {
                null
            }
            speakerphoneOn = if (inCallOrCommunication) {
                isSpeakerphoneOn()
            } else {
                null
            }

            // isIncomingCall is filled from isCallOnSpeaker, which returns the answered flag of
            // whichever listener applies.
            return CallStatus(
                isCallInProgress = inCallOrCommunication,
                isCarrierCall = inCall,
                isIncomingCall = callOnSpeaker,
                isSpeakerphoneOn = speakerphoneOn
            )
        }
        return null
    }

    fun isInCallOrCommunication(): Boolean? {
        return audioManager?.let { audioManager ->
            audioManager.mode == AudioManager.MODE_IN_CALL ||
                audioManager.mode == AudioManager.MODE_IN_COMMUNICATION
        }
    }

    fun isInCall(): Boolean? = audioManager?.let { it.mode == AudioManager.MODE_IN_CALL }

    fun isCallOnSpeaker(): Boolean? {
        val audioManager = audioManager ?: return null
        val isRinging = isRinging()
        val inCall = isInCall()

        // Both values are non-null whenever audioManager is present, so this guard only fails when
        // there is no AudioManager.
        if (isRinging != null && inCall != null) {
            // On S and later, IN_COMMUNICATION mode, or IN_CALL with the ringer in normal mode,
            // uses the audio mode listener.
            if (getSdkVersion() >= Build.VERSION_CODES.S &&
                (isRinging || inCall && audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL)
            ) {
                return audioModeListener?.getInCall()
            } else if (inCall) {
                return callAnsweredReceiver?.getCallAnswered()
            }
        }
        return null
    }

    fun isSpeakerphoneOn(): Boolean? {
        val audioManager = audioManager ?: return null
        // From S on, the communication device replaces the deprecated speakerphone flag.
        return if (getSdkVersion() < Build.VERSION_CODES.S) {
            audioManager.isSpeakerphoneOn
        } else {
            // Null when no communication device is set. It is true only for the built-in speaker,
            // so wired, Bluetooth and earpiece devices give false.
            audioManager.communicationDevice?.let { it.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER }
        }
    }

    /**
     * True only for MODE_IN_COMMUNICATION, one of the two modes isInCallOrCommunication accepts.
     */
    fun isRinging(): Boolean? = audioManager?.let { it.mode == AudioManager.MODE_IN_COMMUNICATION }

    companion object {
        private val sdkVersion = DeviceInfo().getSdkVersion()

        private var callAnsweredReceiver: PhoneStateReceiver? = null
        private var audioModeListener: AudioModeListener? = null
        const val CALL_LISTENERS_ENABLED = "devicesdk_call_listeners_enabled"

        fun getSdkVersion(): Int = sdkVersion

        /**
         * Returns early unless the flag check returns true. The audio mode listener is added only
         * on S and later, while the phone state receiver is registered on every version.
         */
        fun startCallListeners(ctx: Context) {
            if (!FeatureFlagChecker.isFeatureEnabledSync(
                    CALL_LISTENERS_ENABLED,
                    false
                )
            ) {
                return
            }

            if (getSdkVersion() >= Build.VERSION_CODES.S) {
                AudioModeListener.init(ctx = ctx)
                setAudioModeListener(value = AudioModeListener)
            }
            PhoneStateReceiver.register(ctx = ctx)
            setCallAnsweredReceiver(value = PhoneStateReceiver)
        }

        fun setCallAnsweredReceiver(value: PhoneStateReceiver) {
            this.callAnsweredReceiver = value
        }

        fun setAudioModeListener(value: AudioModeListener) {
            this.audioModeListener = value
        }
    }
}
