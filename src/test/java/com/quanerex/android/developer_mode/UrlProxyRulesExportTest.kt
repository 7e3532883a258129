/*
 * Checks UrlProxyRuleRepository's text form of the stored rules. loadRules returns every rule in
 * UrlProxyRulesStorage as one String. deleteRule, given such a string, puts those rules back into
 * storage and returns ViewStateSuccess(true). For unusable text it returns
 * ViewStateError(Action2.InvalidRules) and stores nothing.
 */
package com.quanerex.android.developer_mode

import app.devmode.urlproxy.UrlProxyRuleJsonConverter
import app.devmode.urlproxy.UrlProxyRuleMapper
import app.featureflags.result.Action2
import app.featureflags.result.ViewState
import com.quanerex.android.developer_mode.data.model.urlproxy.Action
import com.quanerex.android.developer_mode.data.model.urlproxy.ActionType
import com.quanerex.android.developer_mode.data.model.urlproxy.UrlProxyRule
import devmode.urlproxy.UrlProxyRulesStorage
import devmode2.UrlProxyRuleRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UrlProxyRulesExportTest {

    /**
     * The storage and the repository work on the same application, so rules saved through one are
     * seen by the other.
     */
    private val storage = UrlProxyRulesStorage(RuntimeEnvironment.getApplication())
    private val repository = UrlProxyRuleRepository(storage, UrlProxyRuleJsonConverter(), UrlProxyRuleMapper())

    /**
     * The rules cover two cases. One is enabled, with host and path conditions and two action
     * types, one of them with strict mode on. The other is disabled and has only a query
     * condition. A round trip must keep each of these fields.
     */
    private val rules = listOf(
        UrlProxyRule(
            name = "local", conditionHost = "api\\.example\\.test", conditionPath = "/mplay/.*", isEnabled = true,
            actions = mutableListOf(
                Action(ActionType.SET_HOST, setHostMatchHost = "api.example.test", setHostReplaceHost = "localhost"),
                Action(ActionType.SET_HEADER, setHeaderMatchName = "X-Env", setHeaderReplaceValue = "test", setHeaderStrictModeIsEnabled = true)
            )
        ),
        UrlProxyRule(name = "off", conditionQuery = ".*", isEnabled = false)
    )

    @Test
    fun exportThenImportGivesTheSameRules() {
        rules.forEach { storage.saveRule(it) }
        // The export is taken while both rules are stored. The cast fails the test unless
        // loadRules returns a success holding a String.
        val exported = (repository.loadRules() as ViewState.ViewStateSuccess).data as String

        rules.forEach { storage.deleteRule(it) }
        assertTrue(storage.getRules().isEmpty())

        assertEquals(ViewState.ViewStateSuccess(true), repository.deleteRule(exported))
        // associateBy keys each rule by name, matching the map from getRules(). Because
        // UrlProxyRule supports copy, it is a data class, so equality compares every field of both
        // rules.
        assertEquals(rules.associateBy { it.name }, storage.getRules())
    }

    @Test
    fun malformedRulesAreRefused() {
        // The first text is cut-off JSON. The second is a well-formed array whose object has no
        // name. Both are refused.
        assertEquals(ViewState.ViewStateError(Action2.InvalidRules), repository.deleteRule("{\"name\": \"broken\""))
        assertEquals(ViewState.ViewStateError(Action2.InvalidRules), repository.deleteRule("[{\"isEnabled\": true}]"))
        assertTrue(storage.getRules().isEmpty())
    }
}
