/*
 * Drives the URL proxy rule screens under Robolectric, with UrlProxyRulesStorage as the only state
 * the screens and the checks share. A rule saved before UrlProxyRulesActivity starts shows up as a
 * list row, and the list's button starts AddUrlProxyRuleActivity. The editor gets its action
 * through onActionResult instead of the picker screen. Saving writes the rule to storage and
 * finishes the activity. Started with a "name" extra, the editor loads that stored rule, and its
 * third button shows the rule in a dialog.
 */
package com.quanerex.android.developer_mode

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.developer_mode.data.model.urlproxy.Action
import com.quanerex.android.developer_mode.data.model.urlproxy.ActionType
import com.quanerex.android.developer_mode.data.model.urlproxy.UrlProxyRule
import com.quanerex.android.developer_mode.ui.activities.urlproxy.AddUrlProxyRuleActivity
import com.quanerex.android.developer_mode.ui.activities.urlproxy.UrlProxyRulesActivity
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.textfield.AndesTextfield
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import com.quanerex.android.mplay_tv.R
import devmode.urlproxy.UrlProxyRulesStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class UrlProxyRulesScreensTest {

    private val context = RuntimeEnvironment.getApplication()
    private val storage = UrlProxyRulesStorage(context)

    @Test
    fun theListShowsTheStoredRulesAndItsButtonOpensTheEditor() {
        storage.saveRule(UrlProxyRule(name = "local", conditionHost = "api.example.test", conditionPath = "/mplay", isEnabled = true))
        val list = Robolectric.buildActivity(UrlProxyRulesActivity::class.java).setup().get()
        // Idling lets the screen load the stored rule before the adapter count is read.
        shadowOf(Looper.getMainLooper()).idle()

        val recycler = list.findViewById<RecyclerView>(R.id.dev_mode_fab_recycler_list)
        assertEquals(1, recycler.adapter!!.itemCount)
        // Measure and layout make the RecyclerView create row views; without them, getChildAt(0)
        // has no row to return.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 1000)
        val row = recycler.getChildAt(0)
        assertEquals("local", row.findViewById<TextView>(R.id.dev_mode_rule_name).text.toString())
        // The condition text is the host followed by the path: "api.example.test" plus "/mplay".
        assertEquals("api.example.test/mplay", row.findViewById<TextView>(R.id.dev_mode_rule_condition).text.toString())

        list.findViewById<android.view.View>(R.id.dev_mode_fab_recycler_button).performClick()
        assertEquals(AddUrlProxyRuleActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }

    @Test
    fun theEditorRefusesANamelessRuleAndSavesANamedOneWithItsActions() {
        val editor = Robolectric.buildActivity(AddUrlProxyRuleActivity::class.java).setup().get()
        val name = editor.findViewById<AndesTextfield>(R.id.dev_mode_form_fourth_textfield)
        val save = editor.findViewById<AndesButton>(R.id.dev_mode_form_first_button)

        // Pressed with no name, the save is refused: the name field shows ERROR and the activity
        // keeps running.
        save.performClick()
        assertEquals(AndesTextfieldState.ERROR, name.state)
        assertFalse(editor.isFinishing)

        // What the action picker hands back.
        editor.onActionResult(
            Intent().putExtra("actionResult", Action(ActionType.ADD_HEADER, addHeaderName = "X-Env", addHeaderValue = "test"))
                .putExtra("create-action", true)
        )
        // Runs whatever onActionResult posted before the form is filled and saved.
        shadowOf(Looper.getMainLooper()).idle()
        // The first text field becomes the rule's conditionHost, as asserted below. The Kotlin
        // string holds the single-backslash regex api\.example\.test.
        editor.findViewById<AndesTextfield>(R.id.dev_mode_form_first_textfield).text = "api\\.example\\.test"
        name.text = "env"
        save.performClick()

        // isFinishing being true shows that the successful save closed the editor.
        assertTrue(editor.isFinishing)
        val rule = storage.getRules()["env"]!!
        assertEquals("api\\.example\\.test", rule.conditionHost)
        assertEquals(listOf(ActionType.ADD_HEADER), rule.actions.map { it.type })
        // A rule saved from the editor is stored disabled.
        assertFalse(rule.isEnabled)
    }

    @Test
    fun sharingARuleShowsItsSetQueryValue() {
        storage.saveRule(
            UrlProxyRule(
                name = "lang", conditionHost = "api.example.test", conditionPath = "/mplay", isEnabled = true,
                actions = mutableListOf(Action(ActionType.SET_QUERY, setQueryMatchName = "lang", setQueryReplaceName = "lang", setQueryReplaceValue = "es"))
            )
        )
        // The "name" extra makes the editor open the stored rule "lang".
        val editor = Robolectric.buildActivity(
            AddUrlProxyRuleActivity::class.java,
            Intent(context, AddUrlProxyRuleActivity::class.java).putExtra("name", "lang")
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The third button opens an alert dialog, read below through the latest ShadowAlertDialog.
        editor.findViewById<AndesButton>(R.id.dev_mode_form_third_button).performClick()

        // The expected message is the host "api.example.test", the path "/mplay" and the SET_QUERY
        // value "es", run together in that order.
        assertEquals("api.example.test/mplayes", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }
}
