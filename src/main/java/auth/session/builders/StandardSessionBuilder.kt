/*
 * Collects session parts through chained with* calls and assembles them into a StandardSession in
 * build. Each setter returns the builder and may be called in any order, with a repeat call
 * replacing the earlier value. build validates the collected parts, creates a Session from the
 * user and session information, and wraps it with the nonce, login type and related applications.
 * build leaves the builder's state unchanged, so it can be called again.
 */
package auth.session.builders

import com.quanerex.android.authentication.Session
import com.quanerex.android.authentication.session.domain.model.StandardSession
import com.quanerex.android.authentication.session.domain.model.StandardSessionInformation
import com.quanerex.android.authentication.session.domain.model.UserInformation

@Suppress("TooManyFunctions")
class StandardSessionBuilder {
        /**
         * This field and userInformation are required; build throws when either is unset.
         */
        private var standardSessionInformation: StandardSessionInformation? = null
    /**
     * Optional; build falls back to "invalid_device_profile_id" when it is unset.
     */
    private var deviceProfileId: String? = null
    private var userInformation: UserInformation? = null
    private var nonceSso: String? = null
    private var loginType: String? = null

    fun withDeviceProfileId(deviceProfileId: String) = apply { this.deviceProfileId = deviceProfileId }

    fun withStandardSessionInformation(standardSessionInformation: StandardSessionInformation) =
        apply { this.standardSessionInformation = standardSessionInformation }

    fun withUserInformation(userInformation: UserInformation) = apply { this.userInformation = userInformation }

    fun withNonceSso(nonceSso: String) = apply { this.nonceSso = nonceSso }

    fun withLoginType(loginType: String) = apply { this.loginType = loginType }

    fun build(): StandardSession {
        // A missing device profile id becomes a placeholder instead of failing the build.
        val safeDeviceProfileId = deviceProfileId ?: "invalid_device_profile_id"
        // requireNotNull throws IllegalArgumentException with this message when the value is null.
        val safeStandardSessionInformation = requireNotNull(standardSessionInformation) {
            "Authentication: Standard session required to generate a Session object cannot be null"
        }
        val safeUserInformation = requireNotNull(userInformation) {
            "Authentication: User information required to generate a Session object cannot be null"
        }
        val safeLoginType = loginType ?: "default"

        // The arguments are positional, so their order has to match Session's constructor. The
        // site id is uppercased, so "abc" becomes "ABC".
        val session = Session(
            safeUserInformation.userProfile.id,
            safeUserInformation.userProfile.nickname,
            safeUserInformation.siteId.uppercase(),
            safeDeviceProfileId,
            safeStandardSessionInformation.token,
            safeUserInformation.userProfile.firstName,
            safeUserInformation.userProfile.lastName,
            safeUserInformation.email,
            safeStandardSessionInformation.scopes,
            safeStandardSessionInformation.accessTokenEnvelopes,
            safeUserInformation.operatorId,
            safeUserInformation.rootUserId,
        )

        // nonceSso is passed as it stands and may be null.
        return StandardSession(
            session,
            nonceSso,
            safeLoginType,
            safeStandardSessionInformation.relatedApplications,
        )
    }

    companion object
}
