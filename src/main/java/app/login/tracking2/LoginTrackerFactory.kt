/*
 * Picks the LoginTracker from a flag. true yields MeliDataLoginTracker and false yields
 * DefaultLoginTracker; both get the one injected Melidata instance.
 */
package app.login.tracking2

import com.quanerex.android.melidata.Melidata

class LoginTrackerFactory(
    private val meliDataTracker: Melidata = Melidata.getInstance(),
) {
    fun createTracker(meliDataTracking: Boolean): LoginTracker {
        return if (meliDataTracking) {
            MeliDataLoginTracker(meliDataTracker)
        } else {
            DefaultLoginTracker(meliDataTracker)
        }
    }
}
