/*
 * Builds a UserInformation from values set through chained with* calls. A user profile and a site
 * id are required. Email, operator id and root user id may stay null.
 */
package auth.session.builders

import com.quanerex.android.authentication.session.domain.model.UserInformation
import com.quanerex.android.authentication.session.domain.model.UserProfile

class UserInformationBuilder {
        private var userProfile: UserProfile? = null
    private var siteId: String? = null
    private var email: String? = null
    private var operatorId: String? = null
    private var rootUserId: String? = null

    fun withUserProfile(userProfile: UserProfile) = apply { this.userProfile = userProfile }

    fun withSiteId(siteId: String) = apply { this.siteId = siteId }

    fun withEmail(email: String) = apply { this.email = email }

    fun withOperatorId(operatorId: String) = apply { this.operatorId = operatorId }

    fun withRootUserId(rootUserId: String) = apply { this.rootUserId = rootUserId }

    fun build(): UserInformation {
        // Checks both required fields before anything is constructed, so a missing value throws
        // IllegalArgumentException instead of producing a partial object.
        if (userProfile == null || siteId == null) {
            throw IllegalArgumentException("Authentication: Data required to generate a UserInformation object cannot be null")
        }

        return UserInformation(
            userProfile = userProfile!!,
            siteId = siteId!!,
            email = email,
            operatorId = operatorId,
            rootUserId = rootUserId
        )
    }

    companion object
}
