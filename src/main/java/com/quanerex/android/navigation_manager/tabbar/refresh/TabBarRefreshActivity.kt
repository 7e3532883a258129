/*
 * Shows a screen while the tab bar configuration is fetched again, then reopens the tab bar
 * through a deep link. onCreate tracks a started event and asks TabBarRefreshViewModel to refresh.
 * When its state emits the joined tab ids, openTabBarAndFinish tracks a finished event with those
 * tabs, starts the recreate link in a new task and closes this screen. The callback query
 * parameter of the incoming deep link feeds both the finished event's selected_tab and the
 * recreate link.
 */
package com.quanerex.android.navigation_manager.tabbar.refresh

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.quanerex.android.jaltebex.utils.ColorResolver
import com.quanerex.android.melidata.Melidata
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import app.intent2.PackageIntent

internal class TabBarRefreshActivity : AppCompatActivity() {

    private val viewModel: TabBarRefreshViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tab_bar_refresh)
        applyYellowBrandStatusBar()
        TabBarRefresh.INSTANCE.refreshTabBar(false, null)
        observeRefreshState()

        // At start, tabs and selected_tab are both sent empty because no result exists yet.
        trackRefresh(tabs = EMPTY_PARAM, status = STARTED_PARAM)
        // The ViewModel can outlive this activity, so it receives the application context instead
        // of the activity.
        viewModel.launchRefresh(applicationContext)
    }

    private fun observeRefreshState() {
        // Runs for each value the view model emits. That includes the empty string it emits when
        // refresh is disabled or the fetch result is not a success, so the tab bar is reopened in
        // those cases too.
        viewModel.state.observe(this) { tabs ->
            openTabBarAndFinish(tabs)
        }
    }

    private fun trackRefresh(tabs: String, status: String) {
        Melidata.newEventTrack()
            .setPath(REFRESH_TRACK_PATH)
            .putEvents(buildTrackingParams(tabs, status))
            .send()
    }

    private fun buildTrackingParams(tabs: String, status: String): Map<String, String> =
        mapOf(
            COMPONENT_ID_PARAM to COMPONENT_ID_VALUE,
            buildSelectedTabParam(status),
            STATUS_PARAM to status,
            TABS_PARAM to tabs
        )

    /** Reads `callback` from the incoming deep link, if present. */
    private fun getCallbackParameter(): String? = intent?.data?.getQueryParameter(CALLBACK_PARAM)

    /**
     * A missing, empty or whitespace-only callback falls back to DEFAULT_CALLBACK. For example,
     * callback="  " yields the default.
     */
    private fun getCallbackOrDefault(): String = getCallbackParameter().orEmpty().ifBlank { DEFAULT_CALLBACK }

    private fun buildSelectedTabParam(status: String): Pair<String, String> =
        SELECTED_TAB_PARAM to if (status == STARTED_PARAM) EMPTY_PARAM else getCallbackOrDefault()

    /**
     * Builds the intent for the tab bar recreation deep link, forwarding the original callback
     * when it is not blank and marking it with `from_refresh=true`.
     *
     * The intent clears the current task, starts a new one, clears the top of the stack and
     * disables the transition animation.
     */
    private fun buildRecreateIntent(): PackageIntent {
        val baseUri = Uri.parse(RECREATE_DEEP_LINK)
        val uriBuilder = baseUri.buildUpon()
        // A blank callback is dropped instead of being forwarded, so the link then carries only
        // from_refresh=true.
        getCallbackParameter()
            .orEmpty()
            .takeIf(String::isNotBlank)
            ?.let { uriBuilder.appendQueryParameter(CALLBACK_PARAM, it) }
        val sourceUri = uriBuilder
            .appendQueryParameter("from_refresh", "true")
            .build()

        return PackageIntent(this, sourceUri).apply {
            // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, so
            // the pair replaces the whole task, including this screen, with the recreated tab bar.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
    }

    private fun openTabBarAndFinish(tabs: String) {
        trackRefresh(tabs, FINISHED_PARAM)
        startActivity(buildRecreateIntent())
        finish()
    }

    private fun applyYellowBrandStatusBar() {
        // false is the fallback value, so the status bar keeps its theme color unless the flag is
        // on.
        if (FeatureFlagChecker.isFeatureEnabledSync(FLAG_BRAND_YELLO, false)) {
            window.statusBarColor = ColorResolver.getColor(this, R.color.colorSlot1)
        }
    }

    companion object {
        private const val RECREATE_DEEP_LINK = "exampleapp://tabbar_recreate"
        private const val DEFAULT_CALLBACK = "exampleapp://home_default"
        private const val EMPTY_PARAM = ""
        private const val COMPONENT_ID_PARAM = "component_id"
        private const val COMPONENT_ID_VALUE = "refresh"
        private const val SELECTED_TAB_PARAM = "selected_tab"
        private const val STATUS_PARAM = "status"
        private const val TABS_PARAM = "tabs"
        private const val CALLBACK_PARAM = "callback"
        private const val STARTED_PARAM = "started"
        private const val FINISHED_PARAM = "finished"
        private const val REFRESH_TRACK_PATH = "/tabbar/refresh"
        private const val FLAG_BRAND_YELLO = "mercadopago_yellow_brand"
    }
}
