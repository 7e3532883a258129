/*
 * Decides whether attestation runs for an operation by reading three remote flags synchronously,
 * each defaulting to false: a generic flag, a per-operation enable flag and a per-operation
 * disable flag.
 */
package app.attestation

import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

class AttestationFlag(
    private val featureFlagChecker: FeatureFlagChecker = FeatureFlagChecker
) {

    fun isAttestationEnabled(operationId: String): Boolean {
        // The operation id is put into the key, so operationId "pay" reads
        // native_reauth_pay_attestation_flag.
        val flagPerOperation = "native_reauth_%s_attestation_flag".format(operationId)
        val disableFlagPerOperation = "native_reauth_%s_attestation_disable_flag".format(operationId)
        val isFeatureFlagEnabled = featureFlagChecker.isFeatureEnabledSync(flagPerOperation, false)
        val isGenericFeatureFlagEnabled =
            featureFlagChecker.isFeatureEnabledSync("native_reauth_attestation_flag", false)
        val isDisableFeatureFlagEnabled =
            featureFlagChecker.isFeatureEnabledSync(disableFlagPerOperation, false)
        // The per-operation disable flag overrides both the generic and the per-operation flag.
        return (isGenericFeatureFlagEnabled || isFeatureFlagEnabled) && !isDisableFeatureFlagEnabled
    }
}
