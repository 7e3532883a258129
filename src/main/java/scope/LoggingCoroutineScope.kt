/*
 * Provides a named coroutine scope whose context joins a single Job, a dispatcher, a CoroutineName
 * and a handler that passes uncaught exceptions to a logger.
 */
package scope

import com.quanerex.android.remote.configuration.keepnite.Logger2 as Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class LoggingCoroutineScope(
    private val name: String,
    private var dispatcher: CoroutineDispatcher = Dispatchers.Default,
    private var logger: Logger = Logger.DEFAULT
) : CoroutineScope {

    companion object {}

    /**
     * The context is rebuilt on each read, but job and exceptionHandler are fixed fields, so every
     * coroutine launched here shares one parent Job.
     */
    override val coroutineContext: CoroutineContext
        get() = job + dispatcher + CoroutineName(name) + exceptionHandler

    private val exceptionHandler: CoroutineExceptionHandler = LoggingExceptionHandler(this)
    /**
     * Because this is a plain Job, a failing child cancels it and with it every other coroutine in
     * the scope.
     */
    private val job: Job = Job()

    // Reports uncaught coroutine failures to the scope's logger.
    private class LoggingExceptionHandler(private val mScope: LoggingCoroutineScope) :
        CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {

        // The logger is read when the exception arrives, so it is the scope's current one. The
        // message is logged, or toString when the message is null, along with the throwable.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            mScope.logger.log(exception.message ?: exception.toString(), exception)
        }
    }
}
