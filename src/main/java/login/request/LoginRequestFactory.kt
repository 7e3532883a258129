package login.request

import android.content.Context
import android.os.Build
import app.config3.SiteConfig
import app.display.DisplayInfo
import app.network2.RequestHeaders
import app.session3.RefreshSessionsBody
import auth2.TokenStorage
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.body.AnswerDTO
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.body.CompleteChallengeBody
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.body.LoginTransactionBody
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.body.ResponsesChallengeDTO
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.dto.ClientStateDTO
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.dto.ContextDTO
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.dto.HttpHeadersDTO
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.dto.NavigationDTO

class LoginRequestFactory(private val context: Context) {

    /**
     * Builds the transaction payload required to initiate the login flow.
     *
     * This method allows callers to optionally specify the original `trackSource`.
     * If no source is provided, it falls back to the default source (`mplay`).
     *
     * @param trackSource Optional source identifier that indicates where the login
     * request originated from.
     *
     * @return A [LoginTransactionBody] object containing the navigation and context
     * metadata of the authentication transaction.
     */
    fun buildLoginTransactionBody(trackSource: String? = null): LoginTransactionBody {
        // Only the navigation source follows the caller; the location source stays the default.
        val feature = trackSource ?: "mplay"
        // The site path comes from the default site, not from any per-request value.
        val paramaters = NavigationDTO(
            ipSource = feature,
            locationSource = "mplay",
            path = SiteConfig.defaultSiteId,
            sessionId = "APP_ID_PLACEHOLDER"
        )
        // This local shadows the Android context property, but the property is still read inside
        // this constructor call because the local is not yet assigned.
        val context = ContextDTO(
            bundleVersion = "1.21.0",
            partnerClientId = "tv",
            screenSolution = DisplayInfo.getScreenResolution(context),
            model = Build.MODEL,
            httpHeaders = HttpHeadersDTO(RequestHeaders.getUserAgent(context)),
            state = ClientStateDTO(RequestHeaders.getDeviceId3(context))
        )

        // Here the name refers to the ContextDTO built above, not to the Android context.
        return LoginTransactionBody(paramaters, context)
    }

    /**
     * Builds the request payload for completing a challenge step
     * in the authentication flow.
     *
     * This method packages the challenge answer along with the
     * navigation metadata and contextual information.
     *
     * @param answer The response provided by the user to resolve the challenge.
     *
     * @return A [CompleteChallengeBody] containing the challenge response
     * and all associated contextual metadata.
     */
    fun buildCompleteChallengeBody(answer: String?): CompleteChallengeBody {
        // A null answer is passed through into the DTO unchanged.
        val answer = AnswerDTO(answer)
        // Unlike the login transaction body, this context carries only version, client and screen
        // fields, with no model, headers or device state.
        val context = ContextDTO(
            bundleVersion = "1.21.0",
            partnerClientId = "tv",
            screenSolution = DisplayInfo.getScreenResolution(context)
        )
        val navigation = NavigationDTO(
            ipSource = "mplay",
            locationSource = "mplay",
            path = SiteConfig.defaultSiteId,
            sessionId = "APP_ID_PLACEHOLDER"
        )
        // The answer is sent over the QR identification channel.
        val response = ResponsesChallengeDTO(
            answer = answer,
            qrIdChannel = "qr_identification",
            context = context,
            navigation = navigation
        )

        // The body always holds exactly one challenge response.
        return CompleteChallengeBody(listOf(response))
    }

    /**
     * The access token is read at call time, so the token current when the request is built is the
     * one sent.
     */
    fun buildAuthRequest(tokenManager: TokenStorage): RefreshSessionsBody {
        return RefreshSessionsBody(
            accessToken = tokenManager.getAccessToken(),
            userAgent = RequestHeaders.getUserAgent(context),
            deviceId = RequestHeaders.getDeviceId3(context),
            appVersion = "1.21.0"
        )
    }
}
