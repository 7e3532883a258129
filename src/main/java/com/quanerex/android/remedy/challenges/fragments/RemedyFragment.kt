/*
 * Base fragment that inflates the layout named by getLayoutId. Before inflating, it hides or shows
 * the hosting AppCompatActivity's action bar according to shouldHideActionBar. Showing the bar
 * also records a navigation event, but only when the bar was hidden before. In onResume a debug
 * preference can make the screen close itself with RESULT_OK after one second.
 */
package com.quanerex.android.remedy.challenges.fragments

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.resources5.ColorIds
import app.debug.DebugPreferences
import app.debug.NavigationHelper

abstract class RemedyFragment : Fragment() {
    abstract fun getLayoutId(): Int

    abstract fun shouldHideActionBar(): Boolean

    /**
     * Null when the host is not an AppCompatActivity or has no support action bar; every action
     * bar step is then skipped.
     */
    private fun getSupportActionBar() = (activity as? AppCompatActivity)?.supportActionBar

    private fun hideActionBar() {
        getSupportActionBar()?.let { actionbar ->
            if (actionbar.isShowing) {
                getSupportActionBar()?.hide()
            }
        }
    }

    private fun showActionBar() {
        getSupportActionBar()?.let { actionbar ->
            if (!actionbar.isShowing) {
                getSupportActionBar()?.show()
                trackAnalytics()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (shouldHideActionBar()) {
            hideActionBar()
        } else {
            showActionBar()
        }
        return inflater.inflate(getLayoutId(), container, false)
    }

    private fun trackAnalytics() {
        val activity = activity
        NavigationHelper.track(
            activity,
            ColorIds.action_bar_shown,
            false
        )
    }

    fun trackPageView() {
        val activity = activity
        NavigationHelper.track(
            activity,
            ColorIds.page_default,
            true
        )
    }

    override fun onResume() {
        super.onResume()
        val context = context ?: return
        with(DebugPreferences.factory.obtain(context)) {
            // The delayed block reads activity again when it runs, so it does nothing if the
            // fragment was detached within that second.
            if (isRunnerEnabled) {
                Handler().postDelayed(
                    {
                        activity?.setResult(Activity.RESULT_OK)
                        activity?.finish()
                    },
                    1000
                )
            }
        }
    }
}
