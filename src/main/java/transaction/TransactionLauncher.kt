package transaction

import android.app.Activity
import app.screenlock.ScreenLockResult
import app.screenlock3.ScreenLockNavigator
import app.screenlock3.TransactionInformation

/**
 * Opens the screen lock (ScreenLockActivity) for a re-authentication's operation; its result comes
 * back to the activity under the request code.
 */
class TransactionLauncher(private val navigator: ScreenLockNavigator = ScreenLockNavigator()) {
    fun launch(activity: Activity, screenLockResult: ScreenLockResult, requestCode: Int) {
        val builder = TransactionInformation.TransactionInformationBuilder(screenLockResult.operationId)
        // Ignoring the window time asks the lock even right after a passed one.
        if (screenLockResult.ignoreWindowTime) {
            builder.markConfirmed()
        }
        navigator.startForResult(activity, builder.build(), requestCode)
    }
}
