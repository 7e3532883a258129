/*
 * Shows loading, may clear cached blocker data, then fetches a redirect through RedirectViewModel
 * and reacts to its LiveData. On success it records when there are no blockers and opens the
 * returned deeplink. On failure it starts FinishActivity, with blocking enabled unless the error
 * type is SERVICE_ERROR. Two observers share the LiveData: one drives navigation, and
 * StartTimeObserver gets the creation timestamp. Back press clears BlockerState and closes the
 * task.
 */
package com.quanerex.android.user_blocker.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.user_blocker.dtos.responses.ErrorResponse
import com.quanerex.android.user_blocker.dtos.responses.RedirectResponse
import com.quanerex.android.user_blocker.utils.BlockerState
import com.quanerex.android.user_blocker.utils.LinkNavigator
import com.quanerex.android.user_blocker.utils.ZalroLioPreferences
import com.quanerex.android.user_blocker.viewmodels.RedirectViewModel
import factories.RedirectViewModelFactory
import app.intent.PackageIntent
import navigation.NavigationRequest
import observers.StartTimeObserver
import datasources.BlockerSession
import zalrolio.ZalroLioActivity
import jalmevex.ZalroLioProvider
import jalmevex.ZalroLioResult

class RedirectActivity : ZalroLioActivity() {

    override val trackingName: String
        get() = "REDIRECT"
    override val layoutResId: Int
        get() = 0

    private lateinit var redirectViewModel: RedirectViewModel

    override fun setUp() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is taken before the repository and view model are built, so the time given to
        // StartTimeObserver comes before setup.
        val startTime = System.currentTimeMillis()
        showLoading()
        // This runs before the load starts, so a no_cache request wipes preferences and disables
        // blocking before any result arrives.
        clearCacheIfRequested()
        val repository = ZalroLioProvider.createRepository(applicationContext)
        val factory = RedirectViewModelFactory(repository)
        redirectViewModel = ViewModelProvider(this, factory)[RedirectViewModel::class.java]
        redirectViewModel.liveData.observe(this) { handleRedirectState(this, it) }
        redirectViewModel.liveData.observe(this, StartTimeObserver(startTime))
        // Loading starts only after both observers are attached.
        redirectViewModel.loadRemoteRedirect()
    }

    private fun handleRedirectState(activity: RedirectActivity, state: ZalroLioResult<*>) {
        when (state) {
            is ZalroLioResult.Loading -> activity.showLoading()
            is ZalroLioResult.Success -> {
                val data = state.data as RedirectResponse?

                activity.updateBlockerCache(data!!.hasBlockers)
                activity.openDeeplink(data.deeplink, data.hasBlockers)
            }
            is ZalroLioResult.Failure -> activity.handleError(state.error)
        }
    }

    /**
     * Only a false hasBlockers is written, and a true value leaves any stored flag unchanged.
     */
    private fun updateBlockerCache(hasBlockers: Boolean) {
        if (!hasBlockers) {
            val pref = ZalroLioPreferences.getInstance(applicationContext)
            BlockerSession(pref).setNoBlockers(true)
        }
    }

    private fun clearCacheIfRequested() {
        val noCache = intent.data?.getBooleanQueryParameter("no_cache", false) ?: false
        if (noCache) {
            val zalroLio = ZalroLioPreferences.getInstance(applicationContext)
            zalroLio.clearData()
            BlockerState.getSharedInstance().enabled = false
        }
    }

    private fun handleError(error: ErrorResponse) {
        // For example, an error of type SERVICE_ERROR gives blockerEnabled false, and any other
        // type gives true.
        startActivity(FinishActivity.createIntent(applicationContext, "SERVICE_ERROR" != error.type))
        overridePendingTransition(0, 0)
    }

    private fun openDeeplink(deeplink: String, hasBlockers: Boolean) {
        val requestBuilder = NavigationRequest.Builder(
            "deeplink",
            deeplink
        ).setFinishCurrent(true)
        // When there are no blockers, the deeplink opens without animation.
        if (!hasBlockers) {
            requestBuilder.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        LinkNavigator.handleLink(requestBuilder.build(), this)
    }

    /**
     * After the default back handling, the shared state is cleared and finishAffinity closes this
     * activity and those below it with the same affinity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val blockerState = BlockerState.getSharedInstance()
        blockerState.clearState()
        finishAffinity()
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return PackageIntent(context).apply {
                setClass(context, RedirectActivity::class.java)
            }
        }
    }
}
