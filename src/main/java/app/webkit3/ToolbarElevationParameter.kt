/*
 * Holds a toolbar elevation in dp chosen from a string parameter, and converts it to pixels.
 */
package app.webkit3

import android.content.res.Resources
import app.webkit3.ToolbarElevation

internal class ToolbarElevationParameter {
    var elevation = ToolbarElevation.DEFAULT_DP.toFloat()

    constructor()

    constructor(parameter: String) {
        // Only the exact, case-sensitive string "none" selects NONE_DP, and any other string keeps
        // the default.
        elevation = if (parameter == "none"){
            ToolbarElevation.NONE_DP.toFloat()
        } else ToolbarElevation.DEFAULT_DP.toFloat()
    }

    val elevationPx: Float
        get() = elevation * Resources.getSystem().displayMetrics.density

}
