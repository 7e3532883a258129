/*
 * Sends a sign-on intent to a target package. It picks a launcher for the running platform level
 * and dispatches through it; launch and send behave the same.
 */
package app.service2

import android.content.Context
import android.content.Intent
import android.os.Build

class SsoIntentSender(applicationContext: Context) {

    private val context = applicationContext

    // From Android O on, the service is started through the compat launcher
    private fun createLauncher(): IntentDispatcher =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CompatSsoLauncher(context)
        } else {
            ServiceSsoLauncher(context)
        }

    fun launch(intent: Intent, targetPackage: String) = send(intent, targetPackage)

    fun send(intent: Intent, packageName: String) {
        // Every send builds a new launcher, and with it a new error handler.
        createLauncher().dispatch(intent, packageName)
    }
}
