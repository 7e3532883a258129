package viewanimation

import android.view.View

/**
 * Takes the view to [alpha]: animated (a short fade) when [animate], at once otherwise. Written
 * from the login's collapsing toolbar, which fades its toolbar with the scrims.
 */
fun View.animateAlpha(alpha: Float, animate: Boolean) {
    animate().cancel()
    if (animate) {
        animate().alpha(alpha).setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong()).start()
    } else {
        this.alpha = alpha
    }
}
