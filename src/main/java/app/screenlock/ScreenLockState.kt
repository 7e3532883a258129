package app.screenlock

import com.google.gson.annotations.SerializedName

/**
 * The device's screen-lock state that a re-authentication reports (ScreenLockStateReader).
 */
class ScreenLockState(
    @SerializedName("passcode_enabled") val passcodeEnabled: Boolean,
    @SerializedName("has_screen_lock") val hasScreenLock: Boolean,
    @SerializedName("timeout_seconds") val timeoutSeconds: Int,
    @SerializedName("biometric_enabled") val biometricEnabled: Boolean,
    @SerializedName("interval_seconds") val intervalSeconds: Long,
    @SerializedName("unlock_timestamp") val unlockTimestamp: Long?,
    @SerializedName("lock_id") val lockId: String,
    @SerializedName("lock_type") val lockType: String,
    @SerializedName("auto_lock_enabled") val autoLockEnabled: Boolean,
)
