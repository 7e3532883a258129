package caltavan.flags

import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

/**
 * Utility class for handling STF signature feature flag.
 */
class StfSignatureFlag {

    /**
     * Checks if STF signature feature is enabled.
     * @return Boolean indicating whether STF signature feature is enabled.
     */
    fun isStfSignatureEnabled(): Boolean {
        // Reads the flag synchronously; false is the default used when the remote value is not
        // available.
        return FeatureFlagChecker.isFeatureEnabledSync(STF_SIGNATURE_FEATURE_FLAG, false)
    }

    private companion object {
        private const val STF_SIGNATURE_FEATURE_FLAG = "stf_ds_signature_enabled"
    }
}
