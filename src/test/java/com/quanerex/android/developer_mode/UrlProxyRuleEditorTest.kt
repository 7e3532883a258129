/*
 * Follows one URL proxy rule from the Set host form fragment, through storage, to real OkHttp
 * traffic. The fragment builds an Action, and UrlProxyRuleEditorViewModel takes it and stores a
 * named rule. UrlProxyRulesListViewModel then switches that rule on, lists it and deletes it.
 * After each step, sentUrl pushes a fixed request through UrlProxyInterceptor to see which URL
 * reaches the end of the chain. Both view models share one repository from SessionModule, while
 * the interceptor reads through UrlProxyRulesStorage and DeveloperModeCache objects of its own. So
 * the checks hold only if both sides see the same persisted data.
 */
package com.quanerex.android.developer_mode

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.developer.UrlProxyFragmentFactory
import app.devmode.di.SessionModule
import app.featureflags.result.ViewState
import com.quanerex.android.developer_mode.data.datasource.DeveloperModeCache
import com.quanerex.android.developer_mode.data.model.CategoryFeature
import com.quanerex.android.developer_mode.data.model.DeveloperModeRow
import com.quanerex.android.developer_mode.data.model.urlproxy.ActionType
import com.quanerex.android.developer_mode.data.model.urlproxy.UrlProxyRule
import com.quanerex.android.developer_mode.ui.fragments.util.ActionFactory
import com.quanerex.android.developer_mode.ui.viewmodel.urlproxy.UrlProxyRuleEditorViewModel
import com.quanerex.android.developer_mode.ui.viewmodel.urlproxy.UrlProxyRulesListViewModel
import com.quanerex.android.jaltebex.textfield.AndesTextfield
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import com.quanerex.android.mplay_tv.R
import devmode.urlproxy.UrlProxyRulesStorage
import devmode2.DeveloperModeProxyRepository
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import urlproxy.UrlProxyActionsStrategy
import urlproxy.UrlProxyInterceptor

@RunWith(RobolectricTestRunner::class)
class UrlProxyRuleEditorTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Sends one GET through two interceptors. The first is the proxy. The second records the URL
     * it receives and answers 200 with an empty body without calling proceed. No network is used,
     * and the return value is the URL after any rewriting.
     */
    private fun sentUrl(): String {
        var seen = ""
        // Built anew for each request, so each check starts from new objects over the same
        // application's storage.
        val proxy = DeveloperModeProxyRepository(DeveloperModeCache(context), UrlProxyRulesStorage(context))
        val client = OkHttpClient.Builder()
            .addInterceptor(UrlProxyInterceptor(proxy, UrlProxyActionsStrategy()))
            .addInterceptor { chain ->
                seen = chain.request().url.toString()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("".toResponseBody(null)).build()
            }
            .build()
        // execute() runs the call synchronously, so seen is set before it returns; close()
        // releases the empty response.
        client.newCall(Request.Builder().url("https://api.example.test/mplay/v2/settings").build()).execute().close()
        return seen
    }

    @Test
    fun aRuleBuiltInTheEditorIsStoredOffThenSwitchedOnAndRewritesRequests() {
        // Both rows are switched on first. That way, the unchanged URL seen after storing the rule
        // comes from the rule being disabled, not from the proxy being off.
        listOf("Developer Mode", "Proxy").forEach {
            DeveloperModeCache(context).putRow(DeveloperModeRow(name = it, status = true, category = CategoryFeature.NETWORKING))
        }
        // The "Set host" form, as the add-action screen shows it.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The factory gives the form for SET_HOST. The non-null assertion fails here if that type
        // has no form.
        val form = UrlProxyFragmentFactory().createFragmentByAction(ActionType.SET_HOST)!!
        // commitNow attaches the fragment synchronously, so requireView() below already has a
        // view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, form).commitNow()
        val match = form.requireView().findViewById<AndesTextfield>(R.id.dev_mode_host_match_field)
        val replace = form.requireView().findViewById<AndesTextfield>(R.id.dev_mode_host_replace_field)

        // An empty form gives no action and marks the field.
        assertNull((form as ActionFactory).buildAction(null))
        assertEquals(AndesTextfieldState.ERROR, match.state)

        // The match host is plain text here, while the rule's host condition passed to addRule is
        // a regex with escaped dots.
        match.text = "api.example.test"
        replace.text = "localhost"
        val action = form.buildAction(null)!!

        // Both view models below are given this same repository.
        val repository = SessionModule(context).provideSessionRepository()
        val editor = UrlProxyRuleEditorViewModel(repository)
        // The looper is idled between addAction and addRule, so any work posted while adding the
        // action has run before the rule is built.
        editor.addAction(action)
        shadowOf(Looper.getMainLooper()).idle()
        // The first argument is the escaped host pattern. The last is the name "local", which is
        // the key used to read the rule back from storage.
        editor.addRule("api\\.example\\.test", "", "", "local")

        // New rules are stored disabled: the request goes out unchanged.
        val stored = UrlProxyRulesStorage(context).getRules()["local"]!!
        assertFalse(stored.isEnabled)
        assertEquals("https://api.example.test/mplay/v2/settings", sentUrl())

        // The list's switch saves the rule enabled; then the rule rewrites the host.
        val list = UrlProxyRulesListViewModel(repository)
        // copy keeps the name, conditions and actions and flips only isEnabled. The next request
        // is then rewritten from api.example.test to localhost.
        list.saveRule(stored.copy(isEnabled = true))
        assertEquals("https://localhost/mplay/v2/settings", sentUrl())
        // The result of loadRules is read from rules only after the main looper is idled.
        list.loadRules()
        shadowOf(Looper.getMainLooper()).idle()
        // A size of 1 shows that saving the enabled copy replaced the stored rule rather than
        // adding a second one.
        assertEquals(1, ((list.rules.value as ViewState.ViewStateSuccess).data as List<*>).size)

        // Removing it from the list deletes it.
        list.deleteRule(stored)
        assertTrue(UrlProxyRulesStorage(context).getRules().isEmpty())
        assertEquals("https://api.example.test/mplay/v2/settings", sentUrl())
    }
}
