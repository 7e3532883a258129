package com.quanerex.android.user_blocker.utils

import android.app.Activity
import app.intent.PackageIntent
import com.quanerex.android.user_blocker.activities.FinishActivity
import navigation.NavigationRequest

/**
 * Utility class responsible for navigating to [NavigationRequest]s
 */
object LinkNavigator {

    /**
     * Try to navigate to the given [NavigationRequest]. Navigates to the fallback [FinishActivity] if
     * the [NavigationRequest] type is not handled
     */
    @JvmStatic
    fun handleLink(linkable: NavigationRequest, activity: Activity) {
        when (linkable.type()) {
            "external", "url", "deeplink" -> {
                val context = activity.applicationContext
                // A null intent, from an empty destination, starts nothing, but the shouldFinish
                // check below still runs.
                LinkIntentFactory.buildIntent(context, linkable)?.let { intent ->
                    activity.startActivity(intent)
                }
            }
            "exit" -> {
                // Back navigation is triggered before the activity is finished.
                activity.onBackPressed()
                activity.finish()
            }
            else -> openFinishActivity(activity)
        }
        // This runs after every branch, including the fallback, so the current screen can close
        // once the next one is launched.
        if (linkable.shouldFinish()) {
            activity.finish()
        }
    }

    /**
     * Navigate to the fallback [FinishActivity].
     */
    fun openFinishActivity(activity: Activity) {
        val intent = PackageIntent(activity).setClass(activity, FinishActivity::class.java)
        activity.startActivity(intent)
    }
}
