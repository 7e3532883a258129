package com.quanerex.android.authentication.logout.domain.usecase

import android.content.Context
import app.concurrency.DefaultDispatchers
import app.logout.LogoutRequestBuilder
import app.tracking6.LogoutTracker
import auth.valmevex.TrustedUserManager
import com.quanerex.android.authentication.AuthAnalytics
import com.quanerex.android.authentication.DeviceIdReader
import com.quanerex.android.authentication.FsUuidReader
import com.quanerex.android.authentication.Session
import com.quanerex.android.authentication.logout.domain.model.FeatureFlagRequestConfig
import com.quanerex.android.authentication.logout.domain.model.LogoutMode
import com.quanerex.android.authentication.logout.domain.model.LogoutType
import com.quanerex.android.authentication.logout.domain.usecase.featureflag.FeatureFlagUseCase
import com.quanerex.android.commons.logging.Log
import data.remote.RemoteRepository
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Use case encargado de llevar a cabo la recopilación de info para el logout manual y
 * desencadenar el request de logout
 */
class LogoutManualRemoteUseCase internal constructor(
    private val repository: RemoteRepository,
    private val schedulerProvider: DefaultDispatchers,
    private val logoutEventTracker: LogoutTracker,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val trustedDeviceInstance: TrustedUserManager,
    private val getFTIDUseCase: FsUuidReader,
    private val getDeviceIdUseCase: DeviceIdReader,
    private val authenticationDispatcher: AuthAnalytics
) {

    companion object {}

    constructor(context: Context) : this(
        repository = RemoteRepository(),
        schedulerProvider = DefaultDispatchers(),
        logoutEventTracker = LogoutTracker(),
        featureFlagUseCase = FeatureFlagUseCase(FeatureFlagRequestConfig.IS_LOGOUT_ASYNC_ENABLED),
        trustedDeviceInstance = TrustedUserManager,
        getFTIDUseCase = FsUuidReader(context),
        getDeviceIdUseCase = DeviceIdReader(),
        authenticationDispatcher = AuthAnalytics()
    )

    private fun logError(e: Exception) {
        Log.debug(this, "Authentication: Error occurred attempting to logout.", e)
    }

    /**
     * Ejecutor del caso de uso para el logout en sesión. El access token de [sessionToRemove]
     * es necesario para enviar el request de logout.
     *
     * @param sessionToRemove   Info de la sesión que se está eliminando.
     * @param mode              Modo bajo el cual se ejecuta el logout
     * @param origin            Origen del logout
     */
    operator fun invoke(sessionToRemove: Session, mode: LogoutMode, origin: String) {
        // Runs fire-and-forget on the main dispatcher, so the caller never waits for or sees the
        // result. Only HttpException and IOException are caught; any other exception escapes the
        // coroutine.
        CoroutineScope(schedulerProvider.mainDispatcher).launch {
            try {
                // The trusted user is removed only in HARD mode and only when the session has a
                // userId. This happens before the request and whether or not a token exists.
                sessionToRemove.userId
                    ?.takeIf { mode == LogoutMode.HARD }
                    ?.let { trustedDeviceInstance.removeUser(it) }

                // With no access token, no logout request is sent at all, but the trusted-user
                // removal above still applies.
                sessionToRemove.accessToken
                    ?.also { sendRequest(it, mode, origin) }
            } catch (e: HttpException) {
                // Logging is moved to the IO dispatcher so it stays off the main thread.
                withContext(schedulerProvider.ioDispatcher) { logError(e) }
            } catch (e: IOException) {
                withContext(schedulerProvider.ioDispatcher) { logError(e) }
            }
        }
    }

    private suspend fun sendRequest(accessToken: String, mode: LogoutMode, origin: String) {
        // The request is tracked before the flag check, so both the full and the legacy path count
        // as a manual logout request.
        logoutEventTracker.trackLogoutRequest(LogoutType.MANUAL)

        // Con el flag activo se arma el request completo; si no, se usa el request legacy
        if (featureFlagUseCase.fetchEnabled()) {
            val logoutBuilder = LogoutRequestBuilder()
                .apply {
                    setAccessToken(accessToken)
                    setType(LogoutType.MANUAL)
                    setMode(mode)
                    setOrigin(origin)
                    // Device id and FT id are optional; when a reader returns null the field is
                    // simply not set.
                    getDeviceIdUseCase.getDeviceId()?.also { setDeviceId(it) }
                    getFTIDUseCase.getFsUuid()?.also { setFtId(it) }
                }

            val response = repository.fetch(logoutBuilder)
            // Only the full request's response is tracked; the legacy path reports nothing.
            authenticationDispatcher.trackLogoutResponse(response)
        } else {
            repository.fetchLegacy(accessToken)
        }
    }
}
