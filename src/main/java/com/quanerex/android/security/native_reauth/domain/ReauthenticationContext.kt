package com.quanerex.android.security.native_reauth.domain

import app.screenlock.ScreenLockState
import com.google.gson.annotations.SerializedName

/**
 * The body of a re-authentication's verify request: the operation, the ids of what it moves (each
 * null when it does not apply), the device's screen-lock state, its profile and the pre-scoring id.
 */
class ReauthenticationContext(
    @SerializedName("operation_id") val operationId: String?,
    @SerializedName("payment") val payment: String?,
    @SerializedName("withdraw") val withdraw: String?,
    @SerializedName("crypto_data") val cryptoData: String?,
    @SerializedName("data_loader") val dataLoader: String?,
    @SerializedName("payment_experience") val paymentExperience: String?,
    @SerializedName("screen_lock") val screenLockState: ScreenLockState,
    @SerializedName("device_profile") val deviceProfile: DeviceProfileSession,
    @SerializedName("pre_scoring_id") val preScoringId: String?,
)
