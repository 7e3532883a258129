/*
 * Builds the verbose-mode and debug-views features over a WebViewDebugChecker that reads
 * DeveloperModeCache and a WebViewConfigStore on the "DeveloperMode" preferences. It then clicks
 * the two switches in WebkitConfigActivity and checks the global WebkitLoggerConfigHolder.config
 * and ErrorConfigStore.errorConfig. EventDispatcher and the two holders are reached statically, so
 * their state outlives a single test. For that reason the features are kept in fields, and @After
 * unsubscribes them and resets both globals.
 */
package com.quanerex.android.developer_mode

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.events4.EventDispatcher
import app.state7.WebViewDebugChecker
import app.webkit4.ErrorConfigStore
import app.webkit4.WebkitErrorConfig
import app.webkit.logging.WebkitLoggerConfigHolder
import app.webkit.logging.WebkitLoggerConfigNew
import app.webview.config.WebViewConfigStore
import com.quanerex.android.developer_mode.data.datasource.DeveloperModeCache
import com.quanerex.android.developer_mode.data.model.CategoryFeature
import com.quanerex.android.developer_mode.data.model.DeveloperModeRow
import com.quanerex.android.developer_mode.ui.activities.webviewconfig.WebkitConfigActivity
import com.quanerex.android.developer_mode.webviewconfig.WebViewDebugViewsFeature
import com.quanerex.android.developer_mode.webviewconfig.WebViewVerboseModeFeature
import com.quanerex.android.mplay_tv.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The web views' verbose mode and debug views, made as WebViewFeatureRegistry makes them: switching
 * "Enable log" in the WebView configurations turns the webkit logger on while developer mode is on,
 * and "Enable Debug Views" the webkit debug error screen.
 */
@RunWith(RobolectricTestRunner::class)
class WebViewDebugFeaturesTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Nullable, so dropFeature skips cleanup for any feature the test never built.
     */
    private var feature: WebViewVerboseModeFeature? = null
    private var debugViews: WebViewDebugViewsFeature? = null

    @After
    fun dropFeature() {
        // Each feature is removed from both topics: its own event and "Developer Mode".
        feature?.let {
            EventDispatcher.unsubscribe("WEBKIT_VERBOSE_MODE", it)
            EventDispatcher.unsubscribe("Developer Mode", it)
        }
        debugViews?.let {
            EventDispatcher.unsubscribe("WEBKIT_DEBUG_VIEWS", it)
            EventDispatcher.unsubscribe("Developer Mode", it)
        }
        // Setting both globals back to newly built configs keeps this test's switched-on state
        // from reaching later tests.
        WebkitLoggerConfigHolder.config = WebkitLoggerConfigNew()
        ErrorConfigStore.errorConfig = WebkitErrorConfig(false)
    }

    /**
     * Depth-first list of every TextView text under a view; a row matches a label if any of its
     * texts equals it.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first view of the given type in depth-first order, starting with the view
     * itself, or null when there is none. Used here to reach a row's SwitchCompat.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun enableLogAndDebugViewsTurnTheLoggerAndTheDebugErrorScreenOn() {
        // The "Developer Mode" row is stored on before the checker and features are built.
        DeveloperModeCache(context).putRow(DeveloperModeRow(name = "Developer Mode", status = true, category = CategoryFeature.GENERIC))
        // Uses the same "DeveloperMode" preferences as the configuration screen, so the checker
        // sees the switches that the screen saves.
        val store = WebViewConfigStore(context.getSharedPreferences("DeveloperMode", Context.MODE_PRIVATE))
        val checker = WebViewDebugChecker(DeveloperModeCache(context), store)
        feature = WebViewVerboseModeFeature(checker)
        debugViews = WebViewDebugViewsFeature(checker)
        // Both start off, so the true values at the end come from the clicks.
        assertFalse(WebkitLoggerConfigHolder.config.isEnabled)
        assertFalse(ErrorConfigStore.errorConfig.debugErrorScreenEnabled)

        val activity = Robolectric.buildActivity(WebkitConfigActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.dev_mode_constraint_recycler)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Rows are found by label, so their order in the list does not matter; first throws if a
        // label has no laid-out row.
        for (name in listOf("Enable log", "Enable Debug Views")) {
            val row = (0 until list.childCount).map { list.getChildAt(it) }.first { name in texts(it) }
            find(row, SwitchCompat::class.java)!!.performClick()
        }
        // Runs any work the switch clicks posted before the globals are checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(WebkitLoggerConfigHolder.config.isEnabled)
        assertTrue(ErrorConfigStore.errorConfig.debugErrorScreenEnabled)
    }
}
