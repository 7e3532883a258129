package app.debug

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.quanerex.android.commons.core.behaviour.navigation.NavigationComponent

/**
 * Action-bar and page events of the remedy screens, named by their resource.
 */
object NavigationHelper {

    @JvmStatic
    fun track(activity: Activity?, eventId: Int, isPageView: Boolean) {
        activity ?: return
        Log.d("RemedyNavigation", (if (isPageView) "page " else "event ") + activity.resources.getResourceEntryName(eventId))
    }

    /** Paints the screen's action bar with the colour resource (dark bar or light). */
    @JvmStatic
    fun applyBarColor(activity: AppCompatActivity, colorId: Int, darkTitle: Boolean) {
        activity.supportActionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(activity, colorId)))
    }

    /** Sets the screen's navigation: the action bar's home button for the BACK style. */
    @JvmStatic
    fun setupNavigation(activity: AppCompatActivity, style: NavigationComponent.Style, action: String) {
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(style == NavigationComponent.Style.BACK)
    }
}
