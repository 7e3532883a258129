/*
 * Lets each request proceed normally. Only when host lookup fails with UnknownHostException does
 * it re-send the same request on a fresh client that resolves names through DNS over HTTPS. The
 * fallback is skipped when the device reports no connection. A successful fallback is logged when
 * a remote feature flag is on.
 */
package network.dns

import android.content.Context
import app.listeners.LogEvent2
import app.logging.ContainerHolder
import app.network7.NetworkUtils
import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import httpclient.ClientConfig
import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.dnsoverhttps.DnsOverHttps

class DnsOverHttpsInterceptor(
    private val context: Context?
) : Interceptor {

    companion object {
        private const val FEATURE_FLAG_TRACK = "dns_interceptor_track_enabled"
        private const val LOG_SOURCE = "dns_override"
        private const val LOG_MESSAGE_SUCCESS = "DnsInterceptor success"
        private const val URL_TAG = "url"
        private const val SUCCESS_MESSAGE = "success"
        private const val CONNECTION_TYPE_NONE = "NONE"
        private const val DNS_URL = "https://dns.google/dns-query"
        private const val DNS_GOOGLE_ADDRESS1 = "8.8.8.8"
        private const val DNS_GOOGLE_ADDRESS2 = "8.8.4.4"
    }

    // Retries the request through DNS over HTTPS when the host cannot be resolved
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return try {
            chain.proceed(chain.request())
        } catch (e: UnknownHostException) {
            try {
                // A null fallback result and any exception raised by the fallback both end with
                // the first UnknownHostException being rethrown, so callers see the original
                // lookup error.
                resolveViaDoh(request) ?: throw e
            } catch (exception: Exception) {
                throw e
            }
        }
    }

    /**
     * Builds a new client on every call, so each fallback pays for a full client setup; returns
     * null only when DNS_URL fails to parse.
     */
    fun createDohClient(): OkHttpClient? {
        val httpUrl = DNS_URL.toHttpUrlOrNull() ?: return null
        // A plain client that the DoH resolver itself uses to reach the DoH server.
        val bootstrapClient = OkHttpClient.Builder().build()

        // The bootstrap hosts are IP literals, so reaching the DoH server needs no system DNS
        // lookup, which is the step that has just failed.
        return OkHttpClient().newBuilder()
            .e(ClientConfig.get())
            .dns(
                DnsOverHttps.Builder()
                    .client(bootstrapClient)
                    .url(httpUrl)
                    .bootstrapDnsHosts(
                        InetAddress.getByName(DNS_GOOGLE_ADDRESS1),
                        InetAddress.getByName(DNS_GOOGLE_ADDRESS2)
                    )
                    .build()
            ).build()
    }

    private fun resolveViaDoh(request: Request): Response? {
        // With a context and a connectivity type name of NONE, no client is built and null is
        // returned; without a context the fallback is always attempted.
        val client = if (context != null) {
            when (NetworkUtils.getConnectivityTypeName(context)) {
                CONNECTION_TYPE_NONE -> null
                else -> createDohClient()
            }
        } else {
            createDohClient()
        }

        // The request runs synchronously on the separate client, outside this interceptor chain.
        // The response is returned whether or not it succeeded, but only successful ones are
        // logged, and the flag check defaults to off.
        return client?.newCall(request)?.execute()?.apply {
            if (isSuccessful && FeatureFlagChecker.isFeatureEnabledSync(FEATURE_FLAG_TRACK, false)) {
                ContainerHolder.settings.addListener(LogEvent2(LogSeverityLevel.INFO, LOG_MESSAGE_SUCCESS, mapOf(
                    Pair(LOG_SOURCE, SUCCESS_MESSAGE),
                    Pair(URL_TAG, request.url.toString())
                )))
            }
        }
    }
}
