/*
 * Starts the sign-on service class in the given package with a plain startService call. Any
 * Exception from building the component or starting the service is handed to an error handler,
 * which logs it, so it does not reach the caller.
 */
package app.service2

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.quanerex.android.authentication.SingleSignOnService

class ServiceSsoLauncher(applicationContext: Context) : IntentDispatcher {

    val context: Context = applicationContext
    private val errorHandler = SsoErrorHandler()

    override fun dispatch(intent: Intent, packageName: String) {
        try {
            intent.component = ComponentName(packageName, SingleSignOnService::class.java.canonicalName)
            context.startService(intent)
        } catch (exception: Exception) {
            reportError(exception)
        }
    }

    override fun reportError(exception: Exception) {
        errorHandler.handleException(exception)
    }
}
