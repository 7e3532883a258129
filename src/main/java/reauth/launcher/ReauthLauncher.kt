package reauth.launcher

import android.app.Activity
import com.quanerex.android.security.native_reauth.domain.OperationInformation

/**
 * This class contains a method to show the [ReauthActivity].
 */
class ReauthLauncher {

    /**
     * Mutable and internal so the factory can be replaced within the module.
     */
    internal var intentFactory = ReauthIntentFactory()

    /**
     * The result comes back to the activity under the given request code.
     */
    fun launch(activity: Activity, operationInformation: OperationInformation, requestCode: Int) {
        intentFactory.startReauth(activity, operationInformation, requestCode)
    }
}
