package intentlauncher

import android.content.Context

/**
 * Starts a screen from a client's context (mobile_actions' LaunchActivityAction).
 */
interface IntentLauncher {
    fun launch(context: Context)

    /**
     * A launcher that starts its request's intent as a plain activity start.
     */
    abstract class Default : IntentLauncher
}
