/*
 * Defines an STFUxException that places the nullable transaction id and error code in its message;
 * a null value appears there as the text null.
 */
package com.quanerex.android.security_two_fa.syverix.exception.domain

import com.quanerex.android.security_two_fa.core.error.domain.exception.STFUxException

class QrTokenErrorException(
    private val transactionId: String?,
    private val errorCode: Int?,
) : STFUxException(
    "STF",
    2,
    "ERROR in QR Token, when trying to enrollment transaction_id:" +
        "$transactionId error_code:$errorCode",
) {
    companion object
}
