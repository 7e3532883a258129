package com.quanerex.android.authentication_enrollment.usecase.strategy

import com.quanerex.android.authentication_enrollment.data.model.EnrollmentSession
import updateresult.EnrollmentUpdateResult

interface UpdateStrategy {
  suspend fun update(session: EnrollmentSession): EnrollmentUpdateResult

  /**
   * Removes only line feeds; carriage returns stay.
   */
  fun String.removeNewlines(): String {
    return replace("\n", "")
  }

  /**
   * A null detail is written as the text "null", e.g. "Failed. null".
   */
  fun String.appendDetail(detail: String?): String {
    return "$this. $detail"
  }
}
