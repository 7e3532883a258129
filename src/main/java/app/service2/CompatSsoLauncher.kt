/*
 * Points an intent at the sign-on service class in a given package and starts it through a
 * compatibility start helper. Any Exception raised while building the component or starting the
 * service goes to an error handler, which logs it instead of throwing.
 */
package app.service2

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.quanerex.android.authentication.CompatSingleSignOnService
import compat.startCompatService

class CompatSsoLauncher(applicationContext: Context) : IntentDispatcher {

    val context: Context = applicationContext
    private val errorHandler = SsoErrorHandler()

    override fun dispatch(intent: Intent, packageName: String) {
        try {
            // The given package plus the service class's canonical name replace any component the
            // caller already set on the intent.
            intent.component = ComponentName(
                packageName,
                CompatSingleSignOnService::class.java.canonicalName
            )
            context.startCompatService(intent)
        } catch (exception: Exception) {
            reportError(exception)
        }
    }

    override fun reportError(exception: Exception) {
        errorHandler.handleException(exception)
    }
}
