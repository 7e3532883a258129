/*
 * Reports whether the current session is internally sampled. It is sampled when the local user id
 * appears in the "-"-joined id list stored under "internal_sampler".
 */
package com.quanerex.android.app_monitoring.setup.features.sampling

import com.quanerex.android.app_monitoring.setup.features.attributes.AttributesValues
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.LocalStorageServiceImp
import decision.SamplerDecision

internal class InternalSamplerDecision(
    private val attributes: AttributesValues
): SamplerDecision {

    private val localStorageService = lazy { LocalStorageServiceImp.instance }

    // separates the sampled user ids stored locally
    private val separator: String = "-"

    /**
     * Evaluated once per instance, so later changes to storage or login are ignored. For example,
     * "a-b-c" with user "b" gives true, and a missing key gives false.
     */
    private val _isCurrentSessionSampled = lazy {
        val sampledUserIds = localStorageService.value.getString("internal_sampler", null)
        sampledUserIds != null && sampledUserIds.split(separator).toSet().contains(attributes.localUserId)
    }

    override fun isCurrentSessionSampled(): Boolean {
        return _isCurrentSessionSampled.value
    }

}
