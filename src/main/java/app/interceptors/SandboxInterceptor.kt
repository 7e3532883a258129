/*
 * Tags each request for sandbox and mock environments chosen through DebugPreferences, and points
 * two shared service clients at a base URL derived from the same preferences. The clients are
 * reset and reinitialized only once, at construction. After that, baseUrl and the headers follow
 * the current mode on every read, but the clients keep the URL chosen at construction.
 */
package app.interceptors

import android.content.Context
import com.quanerex.android.remedy.core.networking.InterceptorServiceClient
import com.quanerex.android.remedy.core.networking.TimeoutServiceClient
import app.debug.DebugPreferences
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class SandboxInterceptor(context: Context) : Interceptor {

    /**
     * Declared above the init block so it is already set when init reads baseUrl.
     */
    private val preferences: DebugPreferences = DebugPreferences.getInstance(context)

    init {
        // Points both service clients at the base URL of the current mode
        InterceptorServiceClient.instance.reset()
        InterceptorServiceClient.instance.initialize(context, baseUrl)
        TimeoutServiceClient.instance.reset()
        TimeoutServiceClient.instance.initialize(context, baseUrl)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val newRequest: Request.Builder = request.newBuilder()
        val mode: String = preferences.mode
        newRequest.addHeader(SANDBOX_HEADER, isSandboxEnvironment(mode).toString())
        // The mock check comes first, so a mode containing both "mock" and "rester" sends a flow
        // level, not custom-flow. The level must be 0 to 7 or the list lookup throws, and level 7
        // also yields custom-flow.
        if (mode.contains("mock", ignoreCase = true))
            newRequest.addHeader(MOCK_SERVER_HEADER, FLOW_LEVELS[preferences.level])
        else if (mode.contains("rester", ignoreCase = true))
            newRequest.addHeader(MOCK_SERVER_HEADER, CUSTOM_FLOW)

        return chain.proceed(newRequest.build())
    }

    @Suppress("MemberVisibilityCanBePrivate")
    val baseUrl: String
        get() = if (preferences.mode.contains("rester", ignoreCase = true))
            String.format("https://dev-proxy.example/rrn-%s/kyc-middle-end/", preferences.resterRrn)
        else "https://api.marketplace.example/kyc-middle-end/"

    @Suppress("MemberVisibilityCanBePrivate")
    fun isSandboxEnvironment(currentMode: String): Boolean =
        currentMode.contains("sandbox", ignoreCase = true) || currentMode.contains("mock", ignoreCase = true) || currentMode.contains("iv_compliant_sandbox", ignoreCase = true)


    companion object {
        private const val SANDBOX_HEADER = "X-Api-Sandbox"
        private const val MOCK_SERVER_HEADER = "X-Mock-Server"
        private const val CUSTOM_FLOW = "custom-flow"
        private val FLOW_LEVELS = listOf("flow-level-0", "flow-level-1", "flow-level-2", "flow-level-3", "flow-level-4", "flow-level-5", "flow-level-6", CUSTOM_FLOW)
    }
}
