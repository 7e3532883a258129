/*
 * Holds an Intent ActivityResultLauncher that stays null until attachLauncher sets it; @JvmField
 * exposes it to Java as a plain field.
 */
package app.flow.result

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

class FlowResultHandler {

    @JvmField
    var launcher: ActivityResultLauncher<Intent>? = null

    fun onResult(resultCode: Int, data: Intent?): Unit {
        // No-op.
    }

    fun attachLauncher(flowActivityResultLauncher: ActivityResultLauncher<Intent>) {
        launcher = flowActivityResultLauncher
    }
}
