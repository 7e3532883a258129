/*
 * Assembles a ScreenLockState snapshot by reading nine values from the two managers at call time.
 * Each private helper maps one manager query to one constructor argument, in the positional order
 * the constructor takes. Nothing is cached, so every call reflects the managers' current state.
 */
package app.reauth2

import app.security.ScreenLockGranularityManager
import app.screenlock.ScreenLockState
import com.quanerex.android.security.security_preferences.ScreenLockManager

/**
 * Reads screen-lock state from:
 * - ScreenLockManager: lock flags and validation methods
 * - ScreenLockGranularityManager: timeout, interval and unlock time
 */
object ScreenLockStateReader {

    fun createScreenLockState(
        screenLockManager: ScreenLockManager,
        screenLockGranularityManager: ScreenLockGranularityManager
    ): ScreenLockState {
        // The arguments are positional, so reordering the helper calls here would silently swap
        // values of the same type, such as the Boolean flags or the two Strings.
        return ScreenLockState(
            isPasscodeEnabled(screenLockManager),
            hasScreenLock(screenLockManager),
            getTimeoutSeconds(screenLockGranularityManager),
            isBiometricEnabled(screenLockManager),
            getIntervalSeconds(screenLockGranularityManager),
            getUnlockTimestamp(screenLockGranularityManager),
            getLockId(screenLockManager),
            getLockType(screenLockManager),
            isAutoLockEnabled(screenLockManager)
        )
    }

    private fun hasScreenLock(screenLockManager: ScreenLockManager): Boolean =
        screenLockManager.isFallbackEnabled()

    /**
     * Integer division truncates, so 90500 ms becomes 90 seconds, and the Long quotient is then
     * narrowed to Int.
     */
    private fun getTimeoutSeconds(screenLockGranularityManager: ScreenLockGranularityManager): Int =
        (screenLockGranularityManager.getTimeoutMillis() / 1000).toInt()

    private fun getUnlockTimestamp(screenLockGranularityManager: ScreenLockGranularityManager): Long? =
        screenLockGranularityManager.getUnlockTimestamp()

    /**
     * A null validation method is reported as the literal "none" rather than null, and the lock id
     * below follows the same rule.
     */
    private fun getLockType(screenLockManager: ScreenLockManager): String =
        screenLockManager.getCustomValidationMethod() ?: "none"

    private fun isPasscodeEnabled(screenLockManager: ScreenLockManager): Boolean =
        screenLockManager.isScreenLockActive()

    private fun isBiometricEnabled(screenLockManager: ScreenLockManager): Boolean =
        screenLockManager.isAccountFlagged()

    /**
     * This uses the same truncation as the timeout, so 1500 ms gives 1, but the result stays a
     * Long.
     */
    private fun getIntervalSeconds(screenLockGranularityManager: ScreenLockGranularityManager): Long =
        screenLockGranularityManager.getIntervalMillis() / 1000

    private fun getLockId(screenLockManager: ScreenLockManager): String =
        screenLockManager.getValidationMethodName() ?: "none"

    private fun isAutoLockEnabled(screenLockManager: ScreenLockManager): Boolean =
        screenLockManager.isTemporarilyLocked()
}
