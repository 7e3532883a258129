package screenlock

import java.math.BigDecimal

/**
 * What a screen-lock validation is for: the operation, its amount, and whether the lock is asked
 * even inside the time window of the last passed lock.
 */
class ScreenlockConfiguration private constructor(
    val operationId: String,
    val amount: BigDecimal,
    val ignoreWindowTime: Boolean,
) {
    class Builder(private val operationId: String) {
        private var amount: BigDecimal = BigDecimal.ZERO
        private var ignoreWindowTime = false

        fun withAmount(amount: BigDecimal): Builder = apply { this.amount = amount }

        fun ignoreWindowTime(): Builder = apply { ignoreWindowTime = true }

        fun build(): ScreenlockConfiguration = ScreenlockConfiguration(operationId, amount, ignoreWindowTime)
    }
}
