/*
 * Defines a suspending update over an enrollment session, plus string helpers that implementers
 * use to build error messages.
 */
package com.quanerex.android.authentication_enrollment.usecase.strategy

import com.quanerex.android.authentication_enrollment.data.model.EnrollmentSession
import result.EnrollmentResult as EnrollmentUpdateResult

interface UpdateStrategy {
  suspend fun update(session: EnrollmentSession): EnrollmentUpdateResult

  fun String.removeNewlines(): String {
    return replace("\n", "")
  }

  fun appendMessage(message: String, detail: String?): String = message.appendDetail(detail)

  fun String.appendDetail(detail: String?): String {
    // Joins the two parts with a period and a space, so "Failed" and "timeout" give "Failed.
    // timeout".
    return "$this. $detail"
  }
}
