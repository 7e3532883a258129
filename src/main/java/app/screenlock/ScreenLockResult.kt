package app.screenlock

import com.quanerex.android.security.native_reauth.domain.OperationInformation

/**
 * A re-authentication that needs no challenge still passes the screen lock: this names the
 * operation it is for, and whether the lock is asked even inside the last lock's time window.
 */
class ScreenLockResult private constructor(
    val operationId: String,
    val ignoreWindowTime: Boolean,
    val operationInformation: OperationInformation?,
) {
    class Builder(private val operationId: String) {
        private var ignoreWindowTime = false
        var operationInformation: OperationInformation? = null

        fun ignoreWindowTime(): Builder = apply { ignoreWindowTime = true }

        fun build(): ScreenLockResult = ScreenLockResult(operationId, ignoreWindowTime, operationInformation)
    }
}
