package com.quanerex.android.login.api

import login.valmevex.SignatureHeaderBuilder
import trusteddevice.TrustedDeviceHeaderProvider
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * OkHttp [Interceptor] that, when signing is enabled and a device id is available,
 * adds the following headers to each request:
 *
 * - **`X-Device-Id`** — device identifier, when the request does not carry one yet.
 * - **`request-target`** and **`created`** — values that take part in the signature.
 * - **`Signatures`** — `key:value` pairs of the signature, separated by `;`.
 *
 * When no signature can be produced the original request is sent unchanged.
 */
class TrustedDeviceInterceptor(
        private val signingConfiguration: TrustedDeviceHeaderProvider = TrustedDeviceHeaderProvider()
) : Interceptor {

    /**
     * The signer is created once per interceptor and reused for every request.
     */
    private val signer: SignatureHeaderBuilder = SignatureHeaderBuilder()

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // Without an authenticated user, the feature flag and a non-empty device id, the request
        // goes out untouched.
        if (!shouldSign()) return chain.proceed(original)

        // Order matters: the device id and the request-target and created headers must be on the
        // request before the signing string is built, or they cannot be signed.
        val signed = original
                .ensureDeviceId()
                .addSignatureParams()
                .let { request ->
                    request.getSignaturesHeaderValue()
                            ?.let { value -> request.newBuilder().header(SIGNATURES_HEADER, value).build() }
                }
        // If no signature can be produced, the original request is sent, dropping the added device
        // id and signature parameters as well.
        return chain.proceed(signed ?: original)
    }

// ─── Signing policy ───────────────────────────────────────────────────────────

    private fun shouldSign(): Boolean = signingConfiguration.isUserAuthenticated()
            && signingConfiguration.isTrustedDeviceInterceptorEnabled()
            && !signingConfiguration.getDeviceId().isNullOrEmpty()

// ─── Request transformation ───────────────────────────────────────────────────

    /**
     * Adds the `X-Device-Id` header when it is absent or empty and
     * [TrustedDeviceHeaderProvider.getDeviceId] returns a non-empty value.
     */
    fun Request.ensureDeviceId(): Request {
        // An existing non-empty X-Device-Id is kept rather than overwritten.
        if (header(DEVICE_ID_HEADER).isNullOrEmpty().not()) return this
        val deviceId = signingConfiguration.getDeviceId()?.takeIf { it.isNotEmpty() } ?: return this
        return newBuilder().header(DEVICE_ID_HEADER, deviceId).build()
    }

    /**
     * Adds the `request-target` and the current `created` timestamp as headers.
     */
    fun Request.addSignatureParams(): Request = newBuilder()
            .header(REQUEST_TARGET_HEADER, buildRequestTarget())
            .header(CREATED_HEADER, currentTimestamp())
            .build()

    /**
     * Seconds since the epoch, for example 1700000000123 ms becomes "1700000000".
     */
    fun currentTimestamp(): String = (System.currentTimeMillis() / 1_000L).toString()

// ─── Signing logic ────────────────────────────────────────────────────────────

    /**
     * Produces the value for the `Signatures` header.
     * Returns `null` when none of the configured headers is present or the signer returns no values.
     */
    fun Request.getSignaturesHeaderValue(): String? =
            getPresentHeaders()
                    .let { headers -> Pair(headers, buildSigningString(headers)) }
                    .let { (headers, signingString) ->
                        if (signingString == null) null
                        else signer.signRequest(signingString, headers, this)
                    }
                    ?.entries
                    ?.joinToString(separator = ";") { "${it.key}:${it.value}" }

    /**
     * Returns the configured header names that are actually present on the request.
     */
    fun Request.getPresentHeaders(): List<String> = signingConfiguration.signedHeaderNames.filter { header(it) != null }

    /** Builds the signing string from the present headers; returns `null` if none is present. */
    fun Request.buildSigningString(headers: List<String>): String? =
            headers
                    .mapNotNull { name ->
                        val value = header(name) ?: return@mapNotNull null
                        "${name.lowercase()}: $value"
                    }
                    .takeIf { line -> line.isNotEmpty() }
                    ?.joinToString(separator = ", ")

    /** Builds the `request-target` value: lowercase method + space + lowercase path. */
    fun Request.buildRequestTarget(): String =
            "${method.lowercase()} ${url.encodedPath.lowercase()}"

    companion object {
        private const val DEVICE_ID_HEADER = "X-Device-Id"
        private const val REQUEST_TARGET_HEADER = "request-target"
        private const val CREATED_HEADER = "created"
        private const val SIGNATURES_HEADER = "Signatures"
    }
}
