/*
 * Change observer that ignores each custom action's content and only logs a fixed info line.
 */
package listener

import android.util.Log

class NoopRumService : ChangeObserver {
    private val tag = "NoopRUMService"

    override fun onChanged(customAction: CustomAction) {
        Log.println(Log.INFO, tag, "addCustomAction()")
    }
}
