package featureflag

import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker as RemoteFlags

/**
 * Whether a failed QR challenge context fetch may fall back to the legacy validation (remote flag
 * "stf_qr_context_validation_fallback", off by default). Written from its caller.
 */
class QrContextValidationFallbackFeatureFlagChecker {

    fun isEnabled(): Boolean = RemoteFlags.isFeatureEnabledSync("stf_qr_context_validation_fallback", false)
}
