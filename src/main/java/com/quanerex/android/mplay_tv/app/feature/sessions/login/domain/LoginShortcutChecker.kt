/*
 * Decides whether the login shortcut is offered. It is offered only when the resolved restriction
 * is one of three not-logged-in types and the login_shortcut feature flag is on.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions.login.domain

import com.quanerex.android.mplay_tv.app.uicomponents.component.restricted.RestrictedInformationType
import com.quanerex.android.mplay_tv.app.utils.featureflag.repository.FeatureFlagRepository
import app.restrictions.RestrictedInformationResolver

class LoginShortcutChecker(
    private val featureFlagRepository: FeatureFlagRepository,
    private val restrictionManager: RestrictedInformationResolver
) {
    suspend fun shouldShowLoginShortcut(restrictions: List<String>?): Boolean {
        // Null restrictions are resolved like an empty list. The resolver yields at most one info,
        // so ids holds zero or one id.
        val info = restrictionManager.getRestrictedInformation(restrictions ?: emptyList())
        val ids = info?.let { listOf(it.id) }.orEmpty()

        val shouldShow = ids.any {
            it == RestrictedInformationType.NBCU_NOT_LOGGED.id ||
                    it == RestrictedInformationType.NOT_LOGGED.id ||
                    it == RestrictedInformationType.NOT_ATP_MLB.id
        }

        // The feature flag is fetched only when a matching restriction id was found, and otherwise
        // the answer is false without a lookup.
        return if (shouldShow) {
            featureFlagRepository.getFeatureFlag("login_shortcut")
        } else {
            false
        }
    }

    companion object
}
