/*
 * Accepts every Activity for tracking and names its view from the Activity's runtime class name,
 * passed through normalizeName.
 */
package app.rum.naming

import android.app.Activity
import com.datadog.android.rum.tracking.ComponentPredicate

internal class ActivityViewTracker : ViewNameFormatter(), ComponentPredicate<Activity> {
    override fun accept(component: Activity): Boolean = true

    override fun getViewName(component: Activity): String {
        val fqn = component::class.java.name
        return normalizeName(fqn)
    }
}
