package com.quanerex.android.melidata.behaviour

import android.app.Activity
import android.net.Uri

/**
 * Utility class that gathers the activities referrers.
 */
object ActivityReferrer {

    /**
     * Gets the current activity referrer.
     * @param activity The activity.
     * @return The activity referrer {@link Uri}.
     */
    @JvmStatic
    fun getReferrer(activity: Activity): Uri? {
        // Activity.referrer may be null when no referrer is known, and callers must handle that.
        return activity.referrer
    }
}
