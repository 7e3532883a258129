package app.errorui

import com.quanerex.android.commons.brivilix.TrackableException
import app.brivilix.CrashReporter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class NamedCoroutineScope(val name: String = "", val dispatcher: CoroutineDispatcher = Dispatchers.Main) : CoroutineScope {

    /**
     * Every coroutine launched in this scope shares one SupervisorJob, so cancelling the scope
     * cancels them together; once it is cancelled, the next access starts a new job, so an owner
     * that cancels on stop can launch again when it resumes.
     */
    private var job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() {
            if (job.isCancelled) job = SupervisorJob()
            return dispatcher + job + exceptionHandler
        }

    // Reports uncaught coroutine failures, prefixed with the scope name.
    class ScopeExceptionHandler(private val instance: NamedCoroutineScope) : CoroutineExceptionHandler {

        override val key: CoroutineContext.Key<*>
            get() = CoroutineExceptionHandler

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // A null exception message appears as "null" after the name prefix.
            CrashReporter.recordException(TrackableException(instance.name + ": " + exception.message, exception))
        }
    }

    /**
     * Declared after the getter but only read when coroutineContext is accessed, so it is
     * initialized by then.
     */
    private val exceptionHandler = ScopeExceptionHandler(this)
}
