/*
 * Reacts to a landing activity's result by reading the navigation_icon query parameter from the
 * launching intent's data URI and, when present, installing a behaviour built from it on the
 * activity.
 */
package app.navigation2

import android.net.Uri
import app.resources3.WebKitLandingActivity
import com.quanerex.android.mivitra.landing.behaviours.WebkitNavigationIconBehaviour

class NavigationIconHandler : ResultListener {
    override fun onResult(activity: WebKitLandingActivity) {
        // A missing intent, data URI or parameter leaves the activity's behaviour untouched.
        activity.intent?.let { intent ->
            intent.data?.let { data ->
                getNavigationIcon(data)?.let { navigationIcon ->
                    activity.setNavigationIconBehaviour(
                        WebkitNavigationIconBehaviour.a_2()
                            .b(activity)
                            .c(navigationIcon)
                            .d(activity)
                            .a()
                    )
                }
            }
        }
    }

    private fun getNavigationIcon(data: Uri) =
        data.getQueryParameter(NAVIGATION_ICON)

    companion object {
        private const val NAVIGATION_ICON = "navigation_icon"
    }
}
