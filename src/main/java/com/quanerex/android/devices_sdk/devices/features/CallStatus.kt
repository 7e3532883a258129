package com.quanerex.android.devices_sdk.devices.features

import java.io.Serializable

/**
 * Represents the state of a call on the device.
 */
data class CallStatus(
    private val isCallInProgress: Boolean?,
    private val isCarrierCall: Boolean?,
    private val isIncomingCall: Boolean?,
    private val isSpeakerphoneOn: Boolean?,
) : Serializable
