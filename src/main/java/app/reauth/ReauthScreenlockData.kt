/*
 * Carries an operation id, with amount defaulting to zero and ignoreWindowTime to true.
 */
package app.reauth

import java.math.BigDecimal

data class ReauthScreenlockData(
    val operationId: String,
    val amount: BigDecimal = BigDecimal.ZERO,
    val ignoreWindowTime: Boolean = true
)
