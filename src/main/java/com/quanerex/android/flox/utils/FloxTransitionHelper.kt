/*
 * Holds FloxTransition's exit transition behind an instance callers can keep.
 */
package com.quanerex.android.flox.utils

import android.app.Activity
import com.quanerex.android.flox.FloxTransition

class FloxTransitionHelper {
    /**
     * A null animation name is passed through unchanged.
     */
    fun openTransition(transitionAnimation: String?, activity: Activity) {
        FloxTransition.applyExitTransition(transitionAnimation, activity)
    }
}
