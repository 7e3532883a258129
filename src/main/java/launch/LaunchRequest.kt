package launch

import android.content.Context
import intentlauncher.IntentLauncher

/**
 * What a launch action starts (mobile_actions' PushAction).
 */
sealed class LaunchRequest : IntentLauncher.Default() {

    /**
     * The source's intent started with no extra request options.
     */
    class Simple(val source: IntentSource) : LaunchRequest() {
        override fun launch(context: Context) = context.startActivity(source.intent)

        override fun toString(): String = "LaunchRequest.Simple(${source.intent})"
    }
}
