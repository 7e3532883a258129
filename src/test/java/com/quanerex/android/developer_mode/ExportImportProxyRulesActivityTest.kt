/*
 * Round-trips URL proxy rules through the export/import screen. Rules saved in storage appear as
 * text in the export text area, and that text pasted into the import screen recreates them once
 * they have been deleted. The same screen class serves both modes, chosen by the isImport extra. A
 * second test checks that empty and malformed input leave storage empty and the screen open.
 */
package com.quanerex.android.developer_mode

import android.content.Intent
import android.os.Looper
import com.quanerex.android.developer_mode.data.model.urlproxy.Action
import com.quanerex.android.developer_mode.data.model.urlproxy.ActionType
import com.quanerex.android.developer_mode.data.model.urlproxy.UrlProxyRule
import com.quanerex.android.developer_mode.ui.activities.urlproxy.ExportImportProxyRulesActivity
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.textfield.AndesTextarea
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

@RunWith(RobolectricTestRunner::class)
class ExportImportProxyRulesActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    private val storage = UrlProxyRulesStorage(context)

    /**
     * One enabled rule with a host condition and a SET_HOST action, and one disabled rule with
     * only a path condition, so both shapes must survive the round trip.
     */
    private val rules = listOf(
        UrlProxyRule(
            name = "local", conditionHost = "api\\.example\\.test", isEnabled = true,
            actions = mutableListOf(Action(ActionType.SET_HOST, setHostMatchHost = "api.example.test", setHostReplaceHost = "localhost"))
        ),
        UrlProxyRule(name = "off", conditionPath = "/mplay/.*", isEnabled = false)
    )

    private fun open(isImport: Boolean) = Robolectric.buildActivity(
        ExportImportProxyRulesActivity::class.java,
        Intent(context, ExportImportProxyRulesActivity::class.java).putExtra("isImport", isImport)
    ).setup().get()

    /** The view model answers from an IO thread: run the main looper until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        // Gives up after five seconds without failing; the caller's own assertions then report the
        // timeout.
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun rulesExportedOnTheScreenImportBackAsTheSameRules() {
        rules.forEach { storage.saveRule(it) }
        val export = open(isImport = false)
        val exportArea = export.findViewById<AndesTextarea>(R.id.textarea)
        waitFor { exportArea.text.isNotEmpty() }
        val exported = exportArea.text
        // The text holds the first rule's replacement host, so the export is built from the saved
        // rules.
        assertTrue(exported.contains("localhost"))

        // Deleting the rules first means whatever storage holds afterwards was written by the
        // import.
        rules.forEach { storage.deleteRule(it) }
        val import = open(isImport = true)
        import.findViewById<AndesTextarea>(R.id.textarea).text = exported
        import.findViewById<AndesButton>(R.id.action_button).performClick()
        waitFor { import.isFinishing }

        assertTrue(import.isFinishing)
        // Compared as maps keyed by name, so the order in which the import writes the rules does
        // not matter.
        assertEquals(rules.associateBy { it.name }, storage.getRules())
    }

    @Test
    fun malformedRulesAreRefusedAndTheScreenStays() {
        val import = open(isImport = true)
        val area = import.findViewById<AndesTextarea>(R.id.textarea)
        val button = import.findViewById<AndesButton>(R.id.action_button)

        // Empty text never reaches the repository.
        button.performClick()
        // The empty-input error shows at once as the area's helper text, with no waiting.
        assertEquals(context.getString(R.string.devmode_import_url_rules_empty_import_error), area.helper)

        // A JSON array that is never closed.
        area.text = "[{\"name\": \"broken\"}"
        button.performClick()
        // No visible condition marks the refusal, so the test waits a fixed time for the
        // background work before running the looper.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(import.isFinishing)
        assertTrue(storage.getRules().isEmpty())
    }
}
