/*
 * Sends each click to the activity's onBackPressed, ignoring which view was clicked.
 */
package app.ui.back

import android.app.Activity
import android.view.View

class BackButtonClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.onBackPressed()
    }
}
