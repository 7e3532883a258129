package app.debug

import android.app.Activity
import android.util.Log

/**
 * Action-bar and page events of the remedy screens, named by their resource.
 */
object NavigationHelper {

    @JvmStatic
    fun track(activity: Activity?, eventId: Int, isPageView: Boolean) {
        activity ?: return
        Log.d("RemedyNavigation", (if (isPageView) "page " else "event ") + activity.resources.getResourceEntryName(eventId))
    }
}
