/*
 * Keeps one random UUID group id in OTP preferences, generating, saving and tracking it on first
 * use. Access is gated by the TOTP in-app feature flag. Get-or-create runs under a lock on the
 * companion object. When the deprecation flag is on, the optional and applicable lookups only read
 * a stored id and fall back to null or "not_apply" instead of creating one.
 */
package app.totp

import android.content.Context
import app.flags.GroupIdDeprecatedFlagChecker
import app.totp2.TotpFeatureFlags
import otp.OtpPreferences
import totp.tracking.TotpTracker
import java.util.UUID

class GroupIdProvider(
    private val preferences: OtpPreferences,
    private val enabled: Boolean = false,
    private val groupIdDeprecatedFlagChecker: GroupIdDeprecatedFlagChecker = GroupIdDeprecatedFlagChecker(),
    private val tracker: TotpTracker = TotpTracker(),
) {
    companion object {
        private const val GROUP_ID_NOT_APPLY = "not_apply"

        val factory: (Context) -> GroupIdProvider = { create(it) }

        fun create(context: Context): GroupIdProvider =
            GroupIdProvider(
                preferences = OtpPreferences(context),
                enabled = TotpFeatureFlags(context).isInAppEnabled(),
            )

        @JvmStatic
        fun getGroupIdIfEnabled(context: Context): String? {
            // When the provider is disabled, the elvis branch tracks the disabled state with
            // "not_apply" and the let discards the tracking result, so the call returns null.
            return factory(context)
                .takeIf { it.isEnabled }
                ?.resolveGroupId()
                ?: TotpTracker().trackEnabled(
                    false,
                    "not_apply",
                ).let { null }
        }

        fun getResolvedGroupId(context: Context): String? {
            val provider = factory(context)
            if (!provider.isEnabled) return null
            return provider.getOrCreateGroupId()
        }
    }

    val isEnabled: Boolean get() = enabled

    fun resolveGroupId(): String = getOrCreateGroupId()

    /**
     * The lock is the companion object, shared by every instance, so the has-check, generation and
     * save run as one step across concurrent callers.
     */
    fun getOrCreateGroupId(): String = synchronized(GroupIdProvider) {
        if (preferences.hasGroupId()) {
            preferences.getGroupId()
        } else {
            generateGroupId()
        }
    }

    fun resolveOptionalGroupId(): String? =
        if (groupIdDeprecatedFlagChecker.isDeprecated()) {
            getOrCreateGroupIdOrNull()
        } else {
            resolveGroupId()
        }

    fun resolveApplicableGroupId(): String =
        if (groupIdDeprecatedFlagChecker.isDeprecated()) {
            getOrCreateGroupIdOrNotApply()
        } else {
            resolveGroupId()
        }

    private fun generateGroupId(): String =
        UUID.randomUUID().toString().also {
            saveGroupId(it)
            trackGroupId(it)
        }

    /**
     * Reads only: it returns null when no id is stored and never generates or saves one.
     */
    private fun getOrCreateGroupIdOrNull(): String? =
        if (preferences.hasGroupId()) {
            preferences.getGroupId()
        } else {
            null
        }

    /**
     * Reads only, giving "not_apply" instead of creating an id when none is stored.
     */
    private fun getOrCreateGroupIdOrNotApply(): String =
        if (preferences.hasGroupId()) {
            preferences.getGroupId()
        } else {
            GROUP_ID_NOT_APPLY
        }

    private fun saveGroupId(groupId: String) {
        preferences.setGroupId(groupId)
    }

    private fun trackGroupId(groupId: String) {
        tracker.trackGroupGenerated(groupId)
    }
}
