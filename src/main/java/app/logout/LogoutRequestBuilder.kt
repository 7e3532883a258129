/*
 * Collects logout parameters through chained setters and turns them into a LogoutRequestBody,
 * throwing a trackable exception when a required value is missing. build first needs a non-empty
 * access token, then calls buildData and buildDevice. buildData requires type and mode, then needs
 * the stored request for the INTERCEPTED type or the origin for any other type. All state lives in
 * mutable fields of one instance, so setters must run before build, and a reused instance keeps
 * its earlier values.
 */
package app.logout

import app.net.extensions.urlWithoutQuery
import app.tracking6.createTrackableException
import com.quanerex.android.authentication.logout.domain.model.Device
import com.quanerex.android.authentication.logout.domain.model.LogoutMode
import com.quanerex.android.authentication.logout.domain.model.LogoutRequestBody
import com.quanerex.android.authentication.logout.domain.model.LogoutRequestData
import com.quanerex.android.authentication.logout.domain.model.LogoutRequestDataContext
import com.quanerex.android.authentication.logout.domain.model.LogoutType
import com.quanerex.android.commons.brivilix.TrackableException
import okhttp3.Request

/**
 * Builds a logout request
 */
internal class LogoutRequestBuilder {

    companion object

    private var accessToken: String? = null
    private var origin: String? = null
    private var type: LogoutType? = null
    private var mode: LogoutMode? = null
    private var request: Request? = null
    private var ftId: String? = null
    private var deviceId: String? = null

    /**
     * Each setter returns this builder through apply, so calls chain, and a later call overwrites
     * the earlier value.
     */
    fun setMode(mode: LogoutMode) = apply { this.mode = mode }

    fun setOrigin(origin: String) = apply { this.origin = origin }

    fun setType(type: LogoutType) = apply { this.type = type }

    fun setAccessToken(accessToken: String?) = apply { this.accessToken = accessToken }

    fun setRequest(request: Request?) = apply { this.request = request }

    fun setFtId(ftId: String) = apply { this.ftId = ftId }

    fun setDeviceId(deviceId: String) = apply { this.deviceId = deviceId }

    fun build(): LogoutRequestBody {
        // ifEmpty maps an empty token to null, so both null and empty reach the throw.
        val userAccessToken = accessToken?.ifEmpty { null }
            ?: throw "LogoutRequestBuilder: Access Token could not be null or empty.".createTrackableException()
        val data = buildData()
        val device = buildDevice()
        return LogoutRequestBody(userAccessToken, data, device)
    }

    fun buildDevice(): Device? {
        // Device is omitted only when both ids are null or empty; with ftId set and deviceId null,
        // Device(ftId, null) is sent.
        return if (ftId.isNullOrEmpty() && deviceId.isNullOrEmpty()) {
            null
        } else {
            Device(ftId, deviceId)
        }
    }

    @Throws(TrackableException::class)
    fun buildData(): LogoutRequestData {
        // Type and mode are checked before the branch, so a missing mode fails even when request
        // or origin is also missing.
        val logoutType = type ?: throw "LogoutRequestBuilder: Type could not be null.".createTrackableException()
        val logoutMode = mode ?: throw "LogoutRequestBuilder: Mode could not be null.".createTrackableException()

        // Only INTERCEPTED takes its context from the request; every other type uses origin and
        // ignores any stored request.
        return when (logoutType) {
            LogoutType.INTERCEPTED -> {
                val interceptedRequest =
                    request ?: throw "LogoutRequestBuilder: Request could not be null.".createTrackableException()
                LogoutRequestData(logoutType.description, logoutMode.description, buildContext(interceptedRequest))
            }
            else -> {
                val nonInterceptedRequestOrigin =
                    origin ?: throw "LogoutRequestBuilder: Origin could not be null.".createTrackableException()
                val nonInterceptedRequestLogoutRequestDataContext =
                    LogoutRequestDataContext(origin = nonInterceptedRequestOrigin)
                LogoutRequestData(logoutType.description, logoutMode.description, nonInterceptedRequestLogoutRequestDataContext)
            }
        }
    }

    fun buildContext(request: Request): LogoutRequestDataContext {
        // The context is built from the URL returned by urlWithoutQuery alone.
        val requestUrl = request.urlWithoutQuery
        return LogoutRequestDataContext(requestUrl)
    }
}
