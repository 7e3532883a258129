/*
 * Supplies a group id persisted through GroupIdStorage, creating a random UUID and sending a
 * creation event the first time an id is needed. A remote flag decides how lookups behave. When it
 * is on, they only read storage and yield "not_apply" or null if nothing is stored. When it is
 * off, they create the id on demand through generateGroupId. The static helpers also depend on an
 * enabled flag read when the instance is built, and getGroupId sends a disabled event when that
 * flag is off.
 */
package com.quanerex.android.security_two_fa.syverix

import android.content.Context
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType
import featureflags.FeatureFlags
import flags.GroupIdDeprecatedFlagChecker
import grouptracking.GroupIdTracker
import java.util.UUID
import storage.GroupIdStorage

class GroupIdProvider(
    private val storage: GroupIdStorage,
    private val enabled: Boolean = false,
    private val groupIdDeprecatedFlagChecker: GroupIdDeprecatedFlagChecker = GroupIdDeprecatedFlagChecker(),
    private val tracker: GroupIdTracker = GroupIdTracker(),
) {
    
    /**
     * When the deprecated flag is on, storage is only read and an empty store gives "not_apply";
     * otherwise an id is created if needed.
     */
    fun resolveGroupId(): String {
        return when {
            FeatureFlags.isEnabled(GROUP_ID_DEPRECATED_FLAG, false) ->
                if (storage.hasGroupId()) storage.getGroupId() else NOT_APPLY
            else -> generateGroupId()
        }
    }
    
    fun generateGroupId(): String {
        // If it's not present, create it
        if (storage.hasGroupId()) {
            return storage.getGroupId()
        } else {
            // The UUID is drawn before the lock is taken, so a caller that loses the race discards
            // its own value.
            val newId = UUID.randomUUID().toString()

            // Store the id
            synchronized(GroupIdStorage.lock) {
                // This re-check under the shared lock stops two callers that both missed the first
                // check from each storing a different id; the loser returns the stored id instead.
                if (storage.hasGroupId()) {
                    return storage.getGroupId()
                }
                // apply writes to disk asynchronously; the stored id is visible in memory at once.
                storage.getPreferences().edit().putString("otp.group.id", newId).apply()
            }

            // Track id creation
            val builder = TrackBuilder(TrackType.APP, A_GROUP_ID_CREATED_PATH)
            // The creation event is sent outside the lock, and only by the caller that wrote its
            // id.
            builder.withData(GROUP_ID_KEY, newId)
            builder.send()

            return newId
        }
    }
    
    /**
     * Splits on the same flag as resolveGroupId, but returns null instead of "not_apply" when the
     * flag is on and nothing is stored.
     */
    fun getGroupIdOrNull(): String? {
        return if (FeatureFlags.isEnabled(GROUP_ID_DEPRECATED_FLAG, false)) {
            storage.takeIf { it.hasGroupId() }?.getGroupId()
        } else {
            generateGroupId()
        }
    }

    companion object {
        private const val GROUP_ID_KEY = "group_id"
        private const val GROUP_ID_ENABLED_KEY = "enabled"
        private const val A_GROUP_ID_CREATED_PATH = "/authenticators/totp_in_app/group_id_generated"
        private const val A_GROUP_ID_ENABLED_PATH = "/authenticators/totp_in_app/totp_in_app_enabled"
        private const val NOT_APPLY = "not_apply"
        private const val GROUP_ID_DEPRECATED_FLAG = "stf_group_id_deprecated"

        /**
         * enabled is read from the totp_in_app_enabled flag at construction, with false passed as
         * its default.
         */
        val newInstance = { context: Context ->
            GroupIdProvider(
                storage = GroupIdStorage(context),
                enabled = FeatureFlags.getFlag(context, "totp_in_app_enabled", false)
            )
        }

        /**
         * When enabled, this returns the stored id or creates one. When disabled, it sends an
         * event with group_id "not_apply" and enabled false, then returns null. Because
         * generateGroupId never returns null, the run block is reached only in the disabled case.
         */
        @JvmStatic
        fun getGroupId(context: Context): String? {
            val instance = newInstance(context)

            return instance.takeIf {
                it.enabled
            }?.generateGroupId() ?: run {
                val builder = TrackBuilder(TrackType.EVENT, A_GROUP_ID_ENABLED_PATH)
                builder.withData(GROUP_ID_KEY, NOT_APPLY)
                builder.withData(GROUP_ID_ENABLED_KEY, false)
                builder.send()

                null
            }
        }

        // Same lookup as getGroupId, without tracking when the feature is off
        fun getGroupIdIfEnabled(context: Context): String? {
            // A fresh instance is built on every call, so enabled reflects the flag at that
            // moment.
            val instance = newInstance(context)

            return instance.takeIf {
                it.enabled
            }?.generateGroupId()
        }
    }
}
