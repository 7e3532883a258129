/*
 * Runs one tab bar refresh per launchRefresh call and publishes the outcome as a single string in
 * state, which the refresh activity observes. The remote result is reduced to tab ids through the
 * injected TabBadgeSource. A disabled refresh, a null result and a failure all end in an empty
 * string.
 */
package com.quanerex.android.navigation_manager.tabbar.refresh

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.local.storage.error.LocalStorageError
import com.quanerex.android.navigation_manager.tabbar.api.TabBarConfigurationManager
import app.brivilix.CrashReporter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.storage.result.StorageResult

/**
 * Refreshes the tab bar configuration and exposes the resulting tab ids, joined into a
 * single string, through [state].
 */
internal class TabBarRefreshViewModel(
    private val tabBarConfigurationManager: TabBarConfigurationManager = TabBarConfigurationManager(),
    private val jsonAdapter: TabBadgeSource = TabBarResponseParser()
) : ViewModel() {

    private val mutableState = MutableLiveData<String>()
    val state: LiveData<String> = mutableState

    /**
     * Emits an empty string when the refresh is disabled; otherwise fetches the tab bar
     * configuration, waits [refreshDelay] milliseconds and emits the tab ids.
     */
    fun launchRefresh(context: Context, refreshDelay: Long = 1000L) {
        // viewModelScope runs on the main thread, which setting LiveData.value requires. It is
        // cancelled when the ViewModel is cleared, and in that case nothing is emitted.
        viewModelScope.launch {
            if (!TabBarRefreshPreferences.isRefreshTabBarEnabled(context)) {
                mutableState.value = ""
                return@launch
            }

            val refreshedTabBar = tabBarConfigurationManager.fetchRemoteTabBar(context)
            @Suppress("UNCHECKED_CAST")
            val tabsOrdered = extractTabsString(refreshedTabBar as StorageResult<String>?)
            // The delay follows the fetch whatever its result, so an empty outcome is also held
            // back by refreshDelay.
            delay(refreshDelay)
            mutableState.value = tabsOrdered
        }
    }

    private fun extractTabsString(result: StorageResult<String>?): String {
        if (result == null) return ""
        return if (result is StorageResult.Success) {
            val json = result.value.orEmpty()
            // Tab ids are joined with the default ", " separator, so ["home", "wallet"] becomes
            // "home, wallet". With the default parser, unparseable JSON gives "".
            jsonAdapter.getBadges(json).joinToString()
        } else {
            reportError(result)
            ""
        }
    }

    private fun reportError(result: StorageResult<String>?) {
        val error = (result as? StorageResult.Failure)?.error
        // Only an InternalError with a non-null cause is recorded. Other failures end silently in
        // an empty string.
        if (error is LocalStorageError.InternalError) {
            error.cause?.let { ex ->
                CrashReporter.recordException(
                    TrackableException("Error refreshing tabbar", ex)
                )
            }
        }
    }
}
