package app.settings

import android.content.Context
import com.quanerex.android.melidata.storage.SessionManager
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

/**
 * Wraps the Melidata session storage.
 *
 * A remote feature flag gates the migration from the storage's session id
 * to the one produced by [RandomStringNoDash].
 */
class MelidataSessionManager(context: Context) {

    private val storage = SessionManager(context)
    /**
     * The provider is created once per manager, so a session id can only be shared through this
     * instance.
     */
    private val sessionIdProvider: StringProvider = RandomStringNoDash()
    /**
     * The flag is read again on every access, so it can flip between calls; its default is off.
     */
    val isSessionIdMigrationEnabled: Boolean
        get() = FeatureFlagChecker.isFeatureEnabledSync(FF_SESSION_MIGRATION, false)

    /**
     * Returns a session ID from [RandomStringNoDash], whatever the migration flag says.
     */
    fun getNewSessionId(shouldRefresh: Boolean): String =
        sessionIdProvider.resolve(shouldRefresh)

    /**
     * Returns the current session ID.
     * When the migration flag is enabled, uses [RandomStringNoDash].
     * Otherwise, falls back to the legacy [SessionManager.getSessionId], which gives null outside a
     * session when it is not asked to start one.
     */
    fun getSessionId(shouldRefresh: Boolean): String? =
        if (isSessionIdMigrationEnabled) {
            // The shouldRefresh flag is passed straight to whichever source is active.
            sessionIdProvider.resolve(shouldRefresh)
        } else {
            storage.getSessionId(shouldRefresh)
        }

    /**
     * Resets the legacy Melidata session storage.
     */
    fun clearStorage() {
        // Only the legacy storage is reset; the provider's id is not affected.
        storage.refreshSession()
    }

    companion object {
        private const val FF_SESSION_MIGRATION = "melidata_session_id_migration"
    }
}
