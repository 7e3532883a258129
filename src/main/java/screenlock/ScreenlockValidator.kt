package screenlock

import android.app.Activity
import app.screenlock3.ScreenLockNavigator
import app.screenlock3.TransactionInformation

/**
 * Asks the screen lock (ScreenLockActivity) to validate the user for an operation; its result
 * comes back to the activity under the request code.
 */
class ScreenlockValidator(private val navigator: ScreenLockNavigator = ScreenLockNavigator()) {

    fun validate(activity: Activity, configuration: ScreenlockConfiguration, requestCode: Int) {
        val builder = TransactionInformation.TransactionInformationBuilder(configuration.operationId)
            .putAmount(configuration.amount)
        // A confirmed transaction is validated whatever the time since the last passed lock.
        if (configuration.ignoreWindowTime) {
            builder.markConfirmed()
        }
        navigator.startForResult(activity, builder.build(), requestCode)
    }
}
