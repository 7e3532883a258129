/*
 * Turns a login response's "grant_session" challenge into stored sessions. resolveLoginPlanning is
 * the entry point and hands non-null responses to resolveGrantSession. That method first extracts
 * the grant data and checks that every scoped session value can be created. For switch-account
 * login types it then logs the widget out. Next it saves the standard session through the profile
 * update and the save use case. It ends by restarting the application. Each failure goes to
 * GrantResolver.resolveError with its own exception code, and processing stops there.
 */
package com.quanerex.android.login

import android.app.Application
import android.content.Context
import auth.session.builders.StandardSessionBuilder
import auth.session.builders.UserInformationBuilder
import com.google.gson.JsonObject
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.authentication.session.domain.model.UserProfile
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.commons.serialization.Parsers
import com.quanerex.android.login.api.LoginExceptionCode
import com.quanerex.android.login.api.LoginRequestException
import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.login.api.data.LoginTransactionResource
import com.quanerex.android.login.api.data.UserResource
import com.quanerex.android.login.sessions.domain.entity.SessionType
import com.quanerex.android.login.sessions.domain.model.GrantSession
import com.quanerex.android.login.sessions.domain.model.GrantSessionNonces
import com.quanerex.android.login.sessions.domain.model.GrantSessionResource
import com.quanerex.android.login.sessions.domain.model.GrantSessionValue
import com.quanerex.android.portable_widget.utils.LogoutHelper
import login.valmevex.SaveSessionDataUseCase
import login.extensions.applicationIdAsLong
import login.extensions.loginType
import login.extensions.navigation
import login.extensions.user
import app.login.tracking2.CrashReporter
import app.login.tracking2.LoginTrackerFactory
import auth.velnonix.VelnoNixBuilder
import auth.velnonix.ScopedSessions
import app.login.sessions.StandardSessionMapper

/**
 * Resolves the grant session challenge of a login response and stores the resulting sessions.
 */
internal class GrantSessionResolver(
    val velnoNixInstance: ScopedSessions = ScopedSessions,
    val tracker: LoginTrackerFactory = LoginTrackerFactory(),
    val saveValmeVexDataUseCase: SaveSessionDataUseCase = SaveSessionDataUseCase(),
    val issueTracker: CrashReporter = CrashReporter(),
) {
    internal companion object

    /**
     * A null context skips logout. Exceptions are reported rather than rethrown, so the grant flow
     * continues.
     */
    fun logoutSelvoVia(context: Context?) {
        if (context != null) {
            try {
                LogoutHelper.logout(context = context)
            } catch (exception: Exception) {
                issueTracker.report(TrackableException("GrantSessionResolver: an error occurred when Portable Widget Logout is called", exception))
            }
        }
    }

    /**
     * The cast lets a null parse result pass through as null.
     */
    fun parseGrantSessionResource(json: JsonObject): GrantSessionResource? =
        Parsers.getDefault().fromJson(json, GrantSessionResource::class.java) as GrantSessionResource?

    fun restartApplication(application: Application) {
        // With smart lock enabled, the application is handed over and saved credentials are used.
        // Otherwise the login flow restarts from the beginning.
        if (SmartLockHandler.isSmartLockEnabled(application)) {
            SmartLockSaveHandler.getInstance().setApplication(application)
            SmartLockSaveHandler.getInstance().loginWithSavedCredentials()
        } else {
            LoginManager.getInstance().restartLoginFlow(null)
        }
    }

    fun extractGrantSession(resource: ChallengeResponseResource): GrantSessionResource? {
        // Null results from a missing challenge, null or empty data, a failed parse or an empty
        // sessions list all look the same. The caller treats each of them as an incomplete
        // session.
        return resource
            .findChallenge("grant_session")
            ?.data
            ?.takeIf { it.size() != 0 }
            ?.let { parseGrantSessionResource(it) }
            ?.takeIf { it.sessions.isNotEmpty() }
    }

    fun findNonEmptyNonce(nonces: List<GrantSessionNonces>?): String? {
        // Returns the first non-empty nonceSSO. For nonces ["", "abc"] the result is "abc", and a
        // null list or all-empty values give null.
        return nonces?.firstNotNullOfOrNull { nonce ->
            nonce.nonceSSO.takeIf { nonce.nonceSSO.isNotEmpty() }
        }
    }

    fun mapSessionValue(value: GrantSessionValue): VelnoNixBuilder {
        return VelnoNixBuilder().apply {
            withToken(value.token)
            // The ttl is optional, and is left unset on the builder when null.
            value.ttl?.let { withTtl(it.toLong()) }
        }
    }

    fun filterScopedSessions(resource: GrantSessionResource): List<GrantSession> {
        // Sessions are matched by their type string, and every match is kept.
        return resource.sessions.filter { it.type == SessionType.SCOPED_SESSION.type }
    }

    fun findStandardSession(resource: GrantSessionResource): GrantSession? {
        // Only the first standard session is used, and any later ones are ignored.
        return resource.sessions.find { it.type == SessionType.STANDARD_SESSION.type }
    }

    fun buildSessionData(
        session: GrantSession,
        resource: ChallengeResponseResource,
        grantSessionResource: GrantSessionResource,
    ): StandardSessionBuilder {
        return StandardSessionBuilder().apply {
            // A missing client id throws IllegalArgumentException, which saveSession turns into a
            // failure result.
            val clientId = resource.applicationIdAsLong ?: throw java.lang.IllegalArgumentException("Login: Client id cannot be null.")

            // A null result from building the standard session information also throws.
            withStandardSessionInformation(StandardSessionMapper().toStandardSession(session, clientId))
                ?: throw java.lang.IllegalArgumentException("Login: Client id cannot be null.")

            // Throws when the user is missing or when withUserInformation yields null.
            resource.user?.let { withUserInformation(mapUserProfile(it).build()) }
                ?: throw java.lang.IllegalArgumentException("Login: User resource cannot be null.")

            withLoginType(resource.loginType)

            withDeviceProfileId(grantSessionResource.device.deviceProfileId)

            // The nonce is only set when some entry has a non-empty value.
            findNonEmptyNonce(grantSessionResource.nonces)?.let { withNonceSso(it) }
        }
    }

    fun mapUserProfile(resource: UserResource): UserInformationBuilder {
        return UserInformationBuilder().apply {
            withUserProfile(
                UserProfile(
                    id = resource.id.toString(),
                    nickname = resource.nickname,
                    firstName = resource.firstName,
                    lastName = resource.lastName,
                ),
            )
            withEmail(resource.email)
            // Both optional ids pass through toLong before becoming strings, so they are stored in
            // integer form.
            resource.operatorId?.let { withOperatorId(it.toLong().toString()) }
            resource.rootUserId?.let { withRootUserId(it.toLong().toString()) }
            withSiteId(resource.siteId)
        }
    }

    fun resolveGrantSession(
        resource: ChallengeResponseResource,
        loginPlanningInformation: LoginRequestParams,
    ) {
        val grantSessionResource = extractGrantSession(resource)

        // A missing grant and a failed scoped-session check share the INCOMPLETE_SESSION code.
        // Nothing is logged out or saved in either case.
        if (grantSessionResource == null || !validateGrantSessionValues(grantSessionResource).isSuccess) {
            GrantResolver.resolveError(loginPlanningInformation, LoginRequestException(LoginExceptionCode.INCOMPLETE_SESSION))
            return
        }

        val navigation = resource.navigation
        // Only switch-account login types log the widget out, and this happens before the new
        // session is saved.
        if (navigation.isValidLoginType()) {
            logoutSelvoVia(loginPlanningInformation.application.applicationContext)
        }

        val session = saveSession(grantSessionResource, resource)
        // On success the application restarts, and on failure the exception message is passed
        // along with the standard-session failure code.
        if (session.isSuccess) {
            restartApplication(application = loginPlanningInformation.application)
        } else if (session.isFailure) {
            val exc = session.exceptionOrNull()
            GrantResolver.resolveError(
                loginPlanningInformation,
                LoginRequestException(
                    LoginExceptionCode.GRANT_SESSION_RESOLVER_STANDARD_SESSION_FAILURE,
                    exc?.message,
                ),
            )
        }
    }

    /**
     * Null navigation or a null or blank login type returns false without consulting the checker.
     */
    fun LoginTransactionResource.Navigation?.isValidLoginType(): Boolean {
        val loginType = this?.loginType
        if (loginType.isNullOrBlank()) {
            return false
        }
        val switchAccountChecker = SwitchAccountChecker()
        return switchAccountChecker.isSwitchAccountType(loginType)
    }

    /**
     * A null response is reported with its own error code, and no grant processing runs.
     */
    fun resolveLoginPlanning(loginPlanningInformation: LoginRequestParams) {
        val response = loginPlanningInformation.response
        if (response != null) {
            resolveGrantSession(response, loginPlanningInformation)
        } else {
            GrantResolver.resolveError(
                loginPlanningInformation,
                LoginRequestException(LoginExceptionCode.GRANT_SESSION_RESOLVER_WITHOUT_RESPONSE),
            )
        }
    }

    internal fun saveSession(
        grantSessionResource: GrantSessionResource,
        resource: ChallengeResponseResource,
    ): Result<Unit> {
        // Without a standard session nothing is saved, yet success is returned, so the caller
        // still restarts the application.
        val standardSession = findStandardSession(grantSessionResource)

        standardSession?.let { session ->
            try {
                // The steps run in order: profile update, then data save, then success tracking.
                // An IllegalArgumentException from building the session data stops the later
                // steps. Other exception types are not caught here.
                Authentication.updateUserProfile(buildSessionData(session, resource, grantSessionResource))
                saveValmeVexDataUseCase.execute(
                    grantSessionResource,
                    resource,
                    session,
                )
                trackChallengeResponse(challengeResponseResource = resource)
            } catch (e: IllegalArgumentException) {
                return Result.failure(e)
            }
        }

        return Result.success(Unit)
    }

    fun validateGrantSessionValues(grantSessionResource: GrantSessionResource): Result<Unit> {
        // Every value of every scoped session goes through createSession in order. For example,
        // two scoped sessions with two values each mean four calls, and the first failure ends the
        // loop.
        filterScopedSessions(grantSessionResource).forEach { session ->
            session.values.forEach { value ->
                val grantSessionBuilder = mapSessionValue(value)
                val validation = velnoNixInstance.createSession(session.name, grantSessionBuilder)
                if (validation.isFailure) {
                    // Returns the first failure's exception, so later values are not attempted.
                    return Result.failure(exception = validation.exceptionOrNull()!!)
                }
            }
        }
        return Result.success(Unit)
    }

    fun trackChallengeResponse(challengeResponseResource: ChallengeResponseResource) {
        tracker.createTracker(false).trackLoginSuccess(challengeResponseResource)
    }
}
