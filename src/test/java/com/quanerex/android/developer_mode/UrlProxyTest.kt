/*
 * Checks that rows in DeveloperModeCache gate both the URL proxy and a feature flag. A stored
 * SET_HOST rule changes outgoing OkHttp requests only after the "Developer Mode" and "Proxy" rows
 * are enabled. The request watcher's flag needs both its own row and "Developer Mode".
 * DeveloperModeRowChecker answers for a single row name.
 */
package com.quanerex.android.developer_mode

import com.quanerex.android.developer_mode.data.datasource.DeveloperModeCache
import com.quanerex.android.developer_mode.data.model.CategoryFeature
import com.quanerex.android.developer_mode.data.model.DeveloperModeRow
import com.quanerex.android.developer_mode.data.model.urlproxy.Action
import com.quanerex.android.developer_mode.data.model.urlproxy.ActionType
import com.quanerex.android.developer_mode.data.model.urlproxy.UrlProxyRule
import com.quanerex.android.developer_mode.data.repository.DeveloperModeRowChecker
import com.quanerex.android.developer_mode.interceptor.AlneRixEnabledCheck
import devmode.urlproxy.UrlProxyRulesStorage
import featureflag.FeatureFlagChecker
import devmode2.DeveloperModeProxyRepository
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import urlproxy.UrlProxyActionsStrategy
import urlproxy.UrlProxyInterceptor

@RunWith(RobolectricTestRunner::class)
class UrlProxyTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * One cache is shared by enable(), the proxy repository and the checkers, so the rows put here
     * are the ones they read.
     */
    private val cache = DeveloperModeCache(context)

    /**
     * Stores the row switched on. Putting a row with the same name again replaces it, which is how
     * the flag test turns "Developer Mode" from off to on.
     */
    private fun enable(name: String) = cache.putRow(DeveloperModeRow(name = name, status = true, category = CategoryFeature.GENERIC))

    /**
     * Sends one request through the proxy interceptor and returns the URL that the recording
     * interceptor saw. The recorder answers an empty 200 without calling proceed, so nothing
     * leaves the process.
     */
    private fun sentUrl(): String {
        var seen = ""
        val client = OkHttpClient.Builder()
            .addInterceptor(UrlProxyInterceptor(DeveloperModeProxyRepository(cache, UrlProxyRulesStorage(context)), UrlProxyActionsStrategy()))
            .addInterceptor { chain ->
                seen = chain.request().url.toString()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("".toResponseBody(null)).build()
            }
            .build()
        client.newCall(Request.Builder().url("https://api.example.test/mplay/v2/settings").build()).execute().close()
        return seen
    }

    @Test
    fun enabledProxyRuleRewritesTheRequestHost() {
        UrlProxyRulesStorage(context).saveRule(
            UrlProxyRule(
                name = "local", conditionHost = "api\\.example\\.test", isEnabled = true,
                actions = mutableListOf(Action(ActionType.SET_HOST, setHostMatchHost = "api.example.test", setHostReplaceHost = "localhost"))
            )
        )
        // The rule is stored enabled, but neither gating row is set yet, so the host is kept.
        assertEquals("https://api.example.test/mplay/v2/settings", sentUrl())

        enable("Developer Mode")
        enable("Proxy")
        // With both rows on, only the host changes, from api.example.test to localhost; the scheme
        // and path stay.
        assertEquals("https://localhost/mplay/v2/settings", sentUrl())
    }

    @Test
    fun featureFlagSetInDeveloperModeIsRead() {
        // The request watcher's interceptor asks this flag on every call.
        val watcherFlag = FeatureFlagChecker(AlneRixEnabledCheck(context))
        // "Developer Mode" is stored off first, to show that the watcher's own row is not enough.
        cache.putRow(DeveloperModeRow(name = "Developer Mode", status = false, category = CategoryFeature.GENERIC))
        enable("Request Watcher")
        assertFalse(watcherFlag.isEnabled())
        enable("Developer Mode")
        assertTrue(watcherFlag.isEnabled())
        // The row checker looks at the named row alone.
        assertTrue(DeveloperModeRowChecker(cache).isEnabledFor("Request Watcher"))
        // A name with no stored row counts as disabled.
        assertFalse(DeveloperModeRowChecker(cache).isEnabledFor("Unknown Feature"))
    }
}
