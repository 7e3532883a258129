package context.holder

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

class ContextHolder {
    @Volatile
    var context: Context? = null
        private set

    // Use a CopyOnWriteArraySet to safely add/remove listeners from multiple components
    private val listeners = CopyOnWriteArraySet<LangPrefChangeListener>()

    /**
     * Listeners are called on the thread that calls this method.
     */
    fun setContext(newContext: Context) {
        context = newContext
        // Notify all registered listeners that the context is ready
        listeners.forEach { it.onContextAvailable(newContext) }
    }

    fun clearContext() {
        // Listeners get no call when the context is cleared.
        context = null
    }

    /**
     * Adds a new listener. If the context is already available, the listener is notified immediately.
     */
    fun addListener(listener: LangPrefChangeListener) {
        // Checking before adding means a listener added while setContext runs can get notified
        // twice, or miss the call.
        context?.let {
            listener.onContextAvailable(it)
        }

        listeners.add(listener)
    }

    /**
     * Removes a listener.
     */
    fun removeListener(listener: LangPrefChangeListener) {
        listeners.remove(listener)
    }
}
