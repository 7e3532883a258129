package shield

import android.content.Context
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

/**
 * Whether the denied collaborators' shield uses the flow variant (feature flag, off by default).
 */
object ShieldVariantChecker {

    fun isFlowVariant(context: Context): Boolean =
        FeatureFlagChecker.isFeatureEnabledSyncLegacy(context, "collaborators_shield_flow_variant", false)
}
