package app.ui.back

import android.app.Activity
import android.view.View

/**
 * Click handler that ignores clicks.
 */
class NoOpClickListener(private val activity: Activity) : View.OnClickListener {

    /**
     * The activity is held but never used here.
     */
    override fun onClick(view: View?) {
    }
}
