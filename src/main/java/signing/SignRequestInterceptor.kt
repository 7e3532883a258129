/*
 * Signs outgoing OkHttp requests in one of three modes: HTTP signing, CaltaVan signing with a seed
 * tied to the client id, or both at once. intercept hands each request to signIfApplicable, which
 * checks the flags and exempt paths, may read the body and open a trace, then calls signRequest.
 * signRequest builds one or two signature bases for the CryptoDependencies signers.
 * applySignatures or applySingleSignature turn the results into a new request, and
 * reportSigningError logs each failure. When no signature succeeds, the original request goes on
 * unchanged.
 */
package signing

import android.text.TextUtils
import streams.ByteStreamBuffer
import com.quanerex.android.app_monitoring.core.services.tracer.SpanData
import com.quanerex.android.app_monitoring.core.services.tracer.Tracer
import crypto.SignableData
import cryptography.CryptoDependencies
import java.util.Locale.ROOT
import app.logging.ContainerHolder
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import crypto.result.CryptoResult
import utils.getStackTraceString

class SignRequestInterceptor(
    private val signConfiguration: SignConfiguration
) : Interceptor {

    /**
     * Exceptions inside signIfApplicable's try block are caught there, and the unsigned request is
     * sent instead. Exceptions from the id and flag lookups made before that block reach the
     * caller.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(signIfApplicable(request))
    }

    // ================================================================================
    // Signing guards
    // ================================================================================

    private fun isSigningEnabled(): Boolean =
        signConfiguration.isSignEnabled() && signConfiguration.isSigningActive()

    /**
     * Needs the flag on, two non-blank ids, and the alias list to contain the client id. If
     * resultOrNull gives null, the == true test counts that as not contained.
     */
    private fun isCaltaVanApplicable(clientId: String?, deviceId: String?): Boolean {
        val aliases = CryptoDependencies.getAllAliases().aliases().resultOrNull()
        return signConfiguration.isCaltaVanEnabled() &&
            !clientId.isNullOrBlank() &&
            !deviceId.isNullOrBlank() &&
            aliases?.contains(clientId) == true
    }

    // True when the path matches none of the excluded patterns.
    fun matchesSignedPath(path: String): Boolean =
        !signConfiguration.getPathPatterns().any { it.matches(path) }

    // ================================================================================
    // Main orchestration method
    // ================================================================================

    fun signIfApplicable(request: Request): Request {
        // The ids and both mode flags are read once and passed down, so every later step sees the
        // same values for this request.
        val clientId = signConfiguration.getClientId()
        val deviceId = signConfiguration.getDeviceId()
        val isHttpSignEnabled = isSigningEnabled()
        val isCaltaVanEnabled = isCaltaVanApplicable(clientId, deviceId)

        // With neither mode on, the request passes through with no path check, trace or body read.
        if (!isHttpSignEnabled && !isCaltaVanEnabled) {
            return request
        }

        // Declared outside try so that finally can finish a trace started inside it. It stays null
        // for exempt paths or when metrics are off, and finish is then skipped.
        var tracer: Tracer? = null

        return try {
            if (!matchesSignedPath(request.url().x().path)) return request

            tracer = if (signConfiguration.isMetricsSignEnabled()) {
                startSignTrace(isCaltaVanEnabled, isHttpSignEnabled)
            } else {
                null
            }
            // includeBody is true only when the include_body flag is on and a body exists.
            // Otherwise both the base and the signature entry show include_body=false.
            val includeBody = signConfiguration.isIncludeBody() && request.body() != null
            val requestBody = if (includeBody) request.body()?.requestBodyToString() else null
            tracer?.addExtra(EXTRA_INCLUDE_BODY, includeBody.toString())
            tracer?.addExtra(EXTRA_PATH, request.url().encodedPath())

            signRequest(
                request = request,
                includeBody = includeBody,
                requestBody = requestBody,
                isCaltaVanEnabled = isCaltaVanEnabled,
                isHttpSignEnabled = isHttpSignEnabled,
                clientId = clientId,
                deviceId = deviceId
            )
        } catch (exception: Exception) {
            // Exceptions carry no header list or body flag, so those go in as null and are left
            // out of the logged map.
            reportSigningError(
                message = exception.message,
                stackTrace = exception.getStackTraceString(),
                usedHeaders = null,
                hasBody = null,
                request = request,
                isCaltaVanEnabled = isCaltaVanEnabled,
                isHttpSignEnabled = isHttpSignEnabled
            )
            request
        } finally {
            tracer?.finish()
        }
    }

    /**
     * Names the span after the active modes: both give "crypto_double_sign" and CaltaVan alone
     * gives "crypto_device_sign". It is only called with at least one mode on, so the else branch
     * means HTTP only.
     */
    private fun startSignTrace(isCaltaVanEnabled: Boolean, isHttpSignEnabled: Boolean): Tracer {
        val span = SpanData(
            when {
                isCaltaVanEnabled && isHttpSignEnabled -> DOUBLE_SIGN_TRACE
                isCaltaVanEnabled -> DEVICE_ONLY_SIGN_TRACE
                else -> HTTP_ONLY_SIGN_TRACE
            }
        )
        return ContainerHolder.getTraces().createTracer(span)
    }

    /**
     * Computes the target and the timestamp once, so in double mode both bases and the request
     * carry identical values.
     */
    fun signRequest(
        request: Request,
        includeBody: Boolean,
        requestBody: String?,
        isCaltaVanEnabled: Boolean,
        isHttpSignEnabled: Boolean,
        clientId: String?,
        deviceId: String?
    ): Request {
        // Lower-cased method and encoded path joined by a space: POST /Users/Me gives "post
        // /users/me".
        val requestTarget = buildRequestTarget(request)
        // Whole seconds since the epoch as text: 1234567 ms gives "1234".
        val currentTimeStamp = currentTimestamp()

        return if (isHttpSignEnabled && isCaltaVanEnabled) {
            signWithHttpAndDevice(
                request = request,
                includeBody = includeBody,
                requestBody = requestBody,
                deviceId = deviceId,
                requestTarget = requestTarget,
                created = currentTimeStamp,
                clientId = clientId
            )
        } else {
            signWithSingleKey(
                request = request,
                includeBody = includeBody,
                requestBody = requestBody,
                isCaltaVanEnabled = isCaltaVanEnabled,
                deviceId = deviceId,
                requestTarget = requestTarget,
                created = currentTimeStamp,
                clientId = clientId,
                isHttpSignEnabled = isHttpSignEnabled
            )
        }
    }

    /**
     * The HTTP base uses the default header list and getSign. The CaltaVan base uses the body
     * header list plus the device id, and getSignWithSeed keyed on the client id, or on an empty
     * string when that is null. Both results reach applySignatures even if one failed.
     */
    fun signWithHttpAndDevice(
        request: Request,
        includeBody: Boolean,
        requestBody: String?,
        deviceId: String?,
        requestTarget: String,
        created: String,
        clientId: String?
    ): Request {
        val (signatureBaseHttp, headersHttp) = buildSignatureBase(
            request = request,
            includeBody = includeBody,
            requestBody = requestBody,
            caltaVan = false,
            deviceId = deviceId,
            requestTarget = requestTarget,
            created = created
        )
        val (signatureBaseDeviceId, headersDeviceId) = buildSignatureBase(
            request = request,
            includeBody = includeBody,
            requestBody = requestBody,
            caltaVan = true,
            deviceId = deviceId,
            requestTarget = requestTarget,
            created = created
        )
        val signatureHttp = CryptoDependencies.getSign.sign(
            data = SignableData(signatureBaseHttp)
        )
        val signatureDeviceId = CryptoDependencies.getSignWithSeed.sign(
            data = SignableData(signatureBaseDeviceId),
            entityId = clientId.orEmpty()
        )

        return applySignatures(
            request = request,
            requestTarget = requestTarget,
            created = created,
            includeBody = includeBody,
            deviceId = deviceId,
            httpSignResult = signatureHttp,
            caltaVanResult = signatureDeviceId,
            httpSignUsedHeaders = headersHttp,
            caltaVanUsedHeaders = headersDeviceId
        )
    }

    /**
     * Reached from signRequest when exactly one mode is on. isCaltaVanEnabled picks both the
     * header list and the signer, so the two choices always match.
     */
    fun signWithSingleKey(
        request: Request,
        includeBody: Boolean,
        requestBody: String?,
        isCaltaVanEnabled: Boolean,
        deviceId: String?,
        requestTarget: String,
        created: String,
        clientId: String?,
        isHttpSignEnabled: Boolean,
    ): Request {
        val (signatureBase, headers) = buildSignatureBase(
            request = request,
            includeBody = includeBody,
            requestBody = requestBody,
            caltaVan = isCaltaVanEnabled,
            deviceId = deviceId,
            requestTarget = requestTarget,
            created = created
        )
        val signatureResult = if (isCaltaVanEnabled) {
            CryptoDependencies.getSignWithSeed.sign(
                data = SignableData(signatureBase),
                entityId = clientId.orEmpty()
            )
        } else {
            CryptoDependencies.getSign.sign(data = SignableData(signatureBase))
        }

        return applySingleSignature(
            request = request,
            requestTarget = requestTarget,
            created = created,
            includeBody = includeBody,
            isCaltaVanEnabled = isCaltaVanEnabled,
            isHttpSignEnabled = isHttpSignEnabled,
            deviceId = deviceId,
            result = signatureResult,
            usedHeaders = headers
        )
    }

    // ================================================================================
    // Signature build methods
    // ================================================================================

    fun buildRequestTarget(request: Request): String =
        "${request.method().lowercase(ROOT)} ${request.url().encodedPath().lowercase(ROOT)}"

    /**
     * Returns the text to sign paired with a space-separated list of its parts. Listed headers
     * that the request carries are added in list order under lower-cased names. For example, with
     * X-Platform "android" and User-Agent "ua" set and caltaVan off, the result is
     * "request-target: post /a, created: 1000, x-platform: android, user-agent: ua" paired with
     * "request-target created x-platform user-agent".
     */
    fun buildSignatureBase(
        request: Request,
        includeBody: Boolean,
        requestBody: String?,
        caltaVan: Boolean,
        deviceId: String?,
        requestTarget: String,
        created: String
    ): Pair<String, String> {
        // A null list leaves the header part empty.
        var requestHeaders = if (caltaVan) {
            signConfiguration.getBodyHeaders()
        } else {
            signConfiguration.getDefaultHeaders()
        }
        var headerKeys = ""
        var headerValues = ""

        if (requestHeaders != null) {
            for (current in requestHeaders) {
                val headerValue = request.header(current)
                val headerKey = current.lowercase(ROOT)
                if (headerValue != null) {
                    headerKeys += "$headerKey "
                    headerValues += "$headerKey: $headerValue, "
                }
            }
        }
        headerKeys = headerKeys.trim()
        // Drops the ", " left by the loop: trim removes the space and trimEnd removes the comma.
        headerValues = headerValues.trim().trimEnd(',')

        var usedHeaders = "request-target created $headerKeys"

        // The body text follows the headers under "body:", but the parts list gets no body entry.
        // The include_body field of the signature entry conveys it instead.
        if (includeBody && requestBody != null) {
            headerValues += ", body: $requestBody"
        }

        // The device id, or "" when null, always comes last in the CaltaVan base and in its parts
        // list, under the name "x-device-id".
        if (caltaVan) {
            val deviceHeader = DS_DEVICE_ID_HEADER_NAME.lowercase(ROOT)
            val device = deviceId ?: ""
            headerValues += ", $deviceHeader: $device"
            usedHeaders += " $deviceHeader"
        }

        return "request-target: $requestTarget, " +
            "created: $created, $headerValues" to usedHeaders
    }

    /**
     * Formats the value of a signature entry. With isDsSign true, headers "request-target created
     * x-device-id", no body and signature "abc", it yields "algorithm=HMAC-SHA256, version=1,
     * headers=request-target created x-device-id, include_body=false, signature=abc". The HTTP
     * form has no algorithm and version prefix.
     */
    private fun buildSignatureHeader(
        signature: String?,
        usedHeaders: String,
        includeBody: Boolean,
        isDsSign: Boolean
    ): String {
        return buildString {
            if (isDsSign) {
                append("algorithm=HMAC-SHA256, ")
                append("version=1, ")
            }
            append("headers=$usedHeaders, ")
            append("include_body=$includeBody, ")
            append("${SIGNATURE_HEADER_NAME.lowercase(ROOT)}=$signature")
        }
    }

    // ================================================================================
    // Application of signatures
    // ================================================================================

    fun applySignatures(
        request: Request,
        requestTarget: String,
        created: String,
        includeBody: Boolean,
        deviceId: String?,
        httpSignResult: CryptoResult,
        caltaVanResult: CryptoResult,
        httpSignUsedHeaders: String,
        caltaVanUsedHeaders: String
    ): Request {
        var signedRequest = request
        // Each failure is reported separately with the parts list of its own base, so a double
        // failure logs twice. Both reports use the combined sign type.
        val httpFail = httpSignResult is CryptoResult.Failure
        if (httpFail) {
            val error = httpSignResult.errorOrNull()
            reportSigningError(
                message = error?.message,
                stackTrace = error?.getStackTraceString(),
                usedHeaders = httpSignUsedHeaders,
                hasBody = includeBody,
                request = request,
                isCaltaVanEnabled = true,
                isHttpSignEnabled = true
            )
        }

        val deviceFail = caltaVanResult is CryptoResult.Failure
        if (deviceFail) {
            val error = caltaVanResult.errorOrNull()
            reportSigningError(
                message = error?.message,
                stackTrace = error?.getStackTraceString(),
                usedHeaders = caltaVanUsedHeaders,
                hasBody = includeBody,
                request = request,
                isCaltaVanEnabled = true,
                isHttpSignEnabled = true
            )
        }

        // The original request comes back only when both failed. If one succeeded, the builder
        // still gets the target and created values plus that one signature entry.
        return if (httpFail && deviceFail) {
            request
        } else {
            val builder = request.newBuilder()
                .a(REQUEST_TARGET_HEADER_NAME, requestTarget)
                .a(CREATED_HEADER_NAME, created)

            // The HTTP signature goes under SIGNATURE_HEADER_NAME and the CaltaVan one under
            // DS_SIGNATURE_HEADER_NAME, each only from a Success result.
            if (httpSignResult is CryptoResult.Success) {
                val signatureHeader = buildSignatureHeader(
                    signature = httpSignResult.resultOrNull(),
                    usedHeaders = httpSignUsedHeaders,
                    includeBody = includeBody,
                    isDsSign = false
                )
                builder.a(SIGNATURE_HEADER_NAME, signatureHeader)
            }

            if (caltaVanResult is CryptoResult.Success) {
                val dsSignatureHeader = buildSignatureHeader(
                    signature = caltaVanResult.resultOrNull(),
                    usedHeaders = caltaVanUsedHeaders,
                    includeBody = includeBody,
                    isDsSign = true
                )
                builder.a(DS_SIGNATURE_HEADER_NAME, dsSignatureHeader)
                // The device id goes to the builder only with a successful CaltaVan signature, as
                // "" when null.
                builder.a(DS_DEVICE_ID_HEADER_NAME, deviceId.orEmpty())
            }
            signedRequest = builder.build()
            signedRequest
        }
    }

    /**
     * Unlike the double path, a lone CaltaVan signature goes under SIGNATURE_HEADER_NAME, and
     * isDsSign adds the algorithm and version prefix. On Failure nothing is built, and after the
     * report the request is returned as received.
     */
    fun applySingleSignature(
        request: Request,
        requestTarget: String,
        created: String,
        includeBody: Boolean,
        isCaltaVanEnabled: Boolean,
        isHttpSignEnabled: Boolean,
        deviceId: String?,
        result: CryptoResult,
        usedHeaders: String
    ): Request {
        var signedRequest = request

        when (result) {
            is CryptoResult.Success -> {
                val signatureHeader = buildSignatureHeader(
                    signature = result.resultOrNull(),
                    usedHeaders = usedHeaders,
                    includeBody = includeBody,
                    isDsSign = isCaltaVanEnabled
                )

                val builder = request.newBuilder()
                    .a(REQUEST_TARGET_HEADER_NAME, requestTarget)
                    .a(CREATED_HEADER_NAME, created)
                    .a(SIGNATURE_HEADER_NAME, signatureHeader)

                if (isCaltaVanEnabled) {
                    builder.a(DS_DEVICE_ID_HEADER_NAME, deviceId.orEmpty())
                }

                signedRequest = builder.build()
            }

            is CryptoResult.Failure -> {
                val error = result.errorOrNull()
                reportSigningError(
                    message = error?.message,
                    stackTrace = error?.getStackTraceString(),
                    usedHeaders = usedHeaders,
                    hasBody = includeBody,
                    request = request,
                    isCaltaVanEnabled = isCaltaVanEnabled,
                    isHttpSignEnabled = isHttpSignEnabled
                )
            }
        }

        return signedRequest
    }

    // ================================================================================
    // Utilities
    // ================================================================================

    private fun currentTimestamp(): String =
        (System.currentTimeMillis() / 1000L).toString()

    /**
     * Writes the body into a new ByteStreamBuffer and returns what readUtf8 gives back.
     */
    private fun RequestBody.requestBodyToString(): String = run {
        val requestBodyBuffer = ByteStreamBuffer()
        writeTo(requestBodyBuffer)
        requestBodyBuffer.readUtf8()
    }

    /**
     * Logs only when the track_sign_error flag is on. A null usedHeaders or hasBody is left out of
     * the map rather than logged as empty.
     */
    fun reportSigningError(
        message: String?,
        stackTrace: String?,
        usedHeaders: String?,
        hasBody: Boolean?,
        request: Request,
        isCaltaVanEnabled: Boolean,
        isHttpSignEnabled: Boolean
    ) {
        if (!signConfiguration.isTrackSignError()) return

        ContainerHolder.getConfig().log(
            exception = Exception("Unable to sign request"),
            customAttrs = mutableMapOf<String, String?>().apply {
                usedHeaders?.let {
                    put(USED_HEADERS_KEY, it)
                }
                hasBody?.let {
                    put(HAS_BODY_KEY, it.toString())
                }
                // Both flags true gives "Device Sign - Http Sign", CaltaVan alone gives "Device
                // Sign", and anything else gives "Http Sign".
                put(
                    SIGN_TYPE_KEY,
                    when {
                        isCaltaVanEnabled && isHttpSignEnabled -> SIGN_TYPE_DEVICE_SIGN_HTTP_SIGN
                        isCaltaVanEnabled -> SIGN_TYPE_DEVICE_SIGN
                        else -> SIGN_TYPE_HTTP_SIGN
                    }
                )
                put(PATH_KEY, request.url().x().path)
                put(METHOD_KEY, request.method())
                put(
                    ERROR_MESSAGE_KEY,
                    message ?: UNABLE_TO_SIGN
                )
                // TextUtils.isEmpty is true for null as well as for "", so the non-null assertion
                // is reached only with a non-empty trace.
                put(
                    STACK_TRACE_KEY,
                    if (TextUtils.isEmpty(stackTrace)) {
                        NO_STACKTRACE_AVAILABLE
                    } else {
                        stackTrace!!
                    }
                )
            }
        )
    }

    private companion object {
        private const val SIGN_TYPE_DEVICE_SIGN = "Device Sign"
        private const val SIGN_TYPE_HTTP_SIGN = "Http Sign"
        private const val SIGN_TYPE_DEVICE_SIGN_HTTP_SIGN = "Device Sign - Http Sign"
        private const val PATH_KEY = "path"
        private const val METHOD_KEY = "method"
        private const val ERROR_MESSAGE_KEY = "error_message"
        private const val STACK_TRACE_KEY = "stack_trace"
        private const val HAS_BODY_KEY = "has_body"
        private const val USED_HEADERS_KEY = "used_headers"
        private const val SIGN_TYPE_KEY = "sign_feature"
        private const val EXTRA_INCLUDE_BODY = "include_body"
        private const val EXTRA_PATH = "path"
        private const val DOUBLE_SIGN_TRACE = "crypto_double_sign"
        private const val DEVICE_ONLY_SIGN_TRACE = "crypto_device_sign"
        private const val HTTP_ONLY_SIGN_TRACE = "crypto_sign"
        private const val UNABLE_TO_SIGN = "Unable to sign"
        private const val NO_STACKTRACE_AVAILABLE = "No stacktrace available"
        /**
         * Lower-cased to "x-device-id" inside the CaltaVan base and its parts list, and passed to
         * the builder as written in both apply methods.
         */
        private const val DS_DEVICE_ID_HEADER_NAME = "X-Device-Id"
        private const val SIGNATURE_HEADER_NAME = "Signature"
        private const val DS_SIGNATURE_HEADER_NAME = "ds-Signature"
        private const val REQUEST_TARGET_HEADER_NAME = "request-target"
        private const val CREATED_HEADER_NAME = "created"
    }
}
