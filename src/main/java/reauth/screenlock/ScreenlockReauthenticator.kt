/*
 * Starts a screen-lock validation for reauthentication, building a ScreenlockConfiguration from
 * the data's operation id and amount and passing it with the request code to the validator.
 */
package reauth.screenlock

import android.app.Activity
import app.reauth.ReauthScreenlockData
import screenlock.ScreenlockConfiguration
import screenlock.ScreenlockValidator

class ScreenlockReauthenticator(
    private val reauthScreenlockData: ReauthScreenlockData,
    private val requestCode: Int,
    private val screenlockValidator: ScreenlockValidator = ScreenlockValidator()
) {
    fun launch(context: Activity) {
        val configurationBuilder = ScreenlockConfiguration
            .Builder(reauthScreenlockData.operationId)
            .withAmount(reauthScreenlockData.amount)

        // The window-time bypass is applied only when the data asks for it.
        if (reauthScreenlockData.ignoreWindowTime) {
            configurationBuilder.ignoreWindowTime()
        }

        screenlockValidator.validate(
            context,
            configurationBuilder.build(),
            requestCode
        )
    }
}
