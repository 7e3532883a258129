/*
 * Collects a user id, access token and account list through chained setters, then build checks
 * them and creates an EnrollmentSession. Each setter returns the same builder, so calls can be
 * chained in any order before build.
 */
package app.enrollment

import android.text.TextUtils
import app.drarolio.TrackableExceptionFactory
import com.quanerex.android.authentication_enrollment.data.model.EnrollmentSession
import com.quanerex.android.commons.brivilix.TrackableException

class EnrollmentSessionBuilder {

    private var userId: String? = null
    private var accessToken: String? = null
    private var accountList: List<String>? = null

    fun withAccessToken(accessToken: String): EnrollmentSessionBuilder {
        this.accessToken = accessToken
        return this
    }

    fun withAccountList(list: List<String>): EnrollmentSessionBuilder {
        this.accountList = list
        return this
    }

    fun withUserId(userId: String): EnrollmentSessionBuilder {
        this.userId = userId
        return this
    }

    /**
     * True only when a user id was set and is not empty.
     */
    fun hasUserId() = TextUtils.isEmpty(userId).not()

    @Throws(TrackableException::class)
    fun build(): EnrollmentSession {
        // The token is checked before the user id, so when both are missing the access token error
        // is the one thrown.
        val accessToken = accessToken?.takeUnless { TextUtils.isEmpty(it) }
            ?: throw TrackableExceptionFactory.create("Enrollment: Access Token could not be null or empty.")

        // Falls back to the access token itself when no account list was given
        val accountList = accountList?.takeUnless { it.isEmpty() } ?: listOf(accessToken)

        return userId?.takeUnless { TextUtils.isEmpty(it) }?.let {
            EnrollmentSession(it, accessToken, accountList)
        } ?: throw TrackableExceptionFactory.create("Enrollment: User Id could not be null or empty")
    }

    companion object
}
