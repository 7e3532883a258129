package app.ui.back

import android.app.Activity
import android.view.View

/**
 * When clicking on view this handler will navigate back the activity
 */
class NavigateBackClickListener(private val activity: Activity) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Defers to the activity's own back handling, which may finish it.
        activity.onBackPressed()
    }
}
