/*
 * Opens the sessions screen for a piece of content and tags the launch with a reason and a source.
 * Both come only from the first entry of the restriction list. The two lookups map the same
 * restriction ids to parallel constants, so NOT_LOGGED, NOT_ATP_MLB and the two NBCU ids each get
 * a matching reason and source pair. Any other id, and an empty list, fall back to organic for
 * both.
 */
package app.home.navigation

import android.content.Context
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceSession
import com.quanerex.android.mplay_tv.app.feature.sessions.SessionsActivity
import com.quanerex.android.mplay_tv.app.uicomponents.component.restricted.RestrictedInformationType

class SessionsNavigator(
    private val context: Context
) {

    /**
     * The whole restriction list is also passed on as restrictedBy, in its original order.
     */
    fun openSessions(contentId: String, model: SourceModel?, restrictedBy: List<String>, origin: String?) {
        // On an empty restrictedBy, getOrNull yields null, which lands in the else branch, so the
        // reason becomes organic.
        val reason = getRestrictionReason(restrictedBy)
        context.startActivity(
            SessionsActivity.createIntent(
                context,
                false,
                SourceSession(getRestrictionSource(restrictedBy)),
                reason,
                true,
                origin,
                contentId = contentId,
                restrictedBy = ArrayList(restrictedBy),
                sourceModel = model
            )
        )
    }

    private fun getRestrictionReason(restrictedBy: List<String>): String {
        // Only the first entry counts: for a list holding the NBCU_NOT_LOGGED id and then the
        // NOT_LOGGED id, this gives MPLAY_RESTRICTION_LOCK_CONTENT.
        return when (restrictedBy.getOrNull(GET_FIRST_STRING)) {
            RestrictedInformationType.NOT_LOGGED.id -> MPLAY_RESTRICTION_QUOTA_MAX
            RestrictedInformationType.NOT_ATP_MLB.id -> MPLAY_RESTRICTION_NON_ATP_CONTENT
            RestrictedInformationType.NBCU_BLOCK.id, RestrictedInformationType.NBCU_NOT_LOGGED.id -> MPLAY_RESTRICTION_LOCK_CONTENT
            else -> ORGANIC_SOURCE_SESSION
        }
    }

    private fun getRestrictionSource(restrictedBy: List<String>): String {
        // Must stay in step with getRestrictionReason: an id given its own reason there needs a
        // branch here too, or its source falls back to organic.
        return when (restrictedBy.getOrNull(GET_FIRST_STRING)) {
            RestrictedInformationType.NOT_LOGGED.id -> USER_GUEST_QUOTA_MAX_CONTENT_SOURCE
            RestrictedInformationType.NOT_ATP_MLB.id -> USER_GUEST_NOT_ATP_CONTENT_SOURCE
            RestrictedInformationType.NBCU_BLOCK.id, RestrictedInformationType.NBCU_NOT_LOGGED.id -> LOCK_CONTENT_USER_GUEST_RESTRICTION_SOURCE
            else -> ORGANIC_SOURCE_SESSION
        }
    }

    private companion object {
        /**
         * Index of the single restriction that decides both the reason and the source.
         */
        private const val GET_FIRST_STRING = 0
        private const val MPLAY_RESTRICTION_QUOTA_MAX = "MPLAY_RESTRICTION_QUOTA_MAX"
        private const val MPLAY_RESTRICTION_NON_ATP_CONTENT = "MPLAY_RESTRICTION_NON_ATP_CONTENT"
        private const val MPLAY_RESTRICTION_LOCK_CONTENT = "MPLAY_RESTRICTION_LOCK_CONTENT"
        /**
         * Shared fallback used by both lookups.
         */
        private const val ORGANIC_SOURCE_SESSION = "organic"
        private const val USER_GUEST_QUOTA_MAX_CONTENT_SOURCE = "user_guest_quota_max_content"
        private const val USER_GUEST_NOT_ATP_CONTENT_SOURCE = "user_guest_not_atp_content"
        private const val LOCK_CONTENT_USER_GUEST_RESTRICTION_SOURCE = "lock_content_user_guest_restriction"
    }
}
