/*
 * Sends a failed KYC challenge validation to ErrorReporter as CHALLENGE/VALIDATION_FAIL, with the
 * stored session id and initiative. Nothing is sent without a context or when the stored KYC type
 * is remedy.
 */
package app.logging4

import android.content.Context
import app.debug.KycPreferences

class KycChallengeTracker {

  companion object {
    private val instance = KycChallengeTracker()

    @JvmStatic fun getInstance() = instance
  }

  fun trackValidationFailure(context: Context?, trackId: String, input: String, value: String?, reason: String?) {

    context?.let {
      val kycPreferences = KycPreferences.factory.getOrCreate(it)
      if ("remedy" == kycPreferences.getKycData().type) return

      // A null value or reason is sent as an empty string.
      val data = mapOf(
        "kyc_flow_id" to kycPreferences.getSessionId(),
        "id" to trackId,
        "initiative" to kycPreferences.getKycData().initiative,
        "input" to input,
        "value" to (value ?: ""),
        "reason" to (reason ?: "")
      )

      ErrorReporter.getInstance().report(it, "CHALLENGE/VALIDATION_FAIL", data)
    }
  }
}
