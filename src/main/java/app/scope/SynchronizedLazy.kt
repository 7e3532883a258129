package app.scope

import app.callback.UnaryFunction

// Computes the value once on first access and caches it; the initializer is released afterwards.
internal class SynchronizedLazy(private var initializer: UnaryFunction<Any?, Any?>?) {
    @Volatile
    private var value: Any? = AdButtonState.UNINITIALIZED

    fun getOrCompute(thisRef: Any?): Any? {
        // Unlocked fast path; the sentinel marks a value not yet computed, so null can be cached.
        val value = value
        if (value !== AdButtonState.UNINITIALIZED) {
            return value
        }
        // Rechecks under the lock so concurrent first callers run the initializer once.
        return synchronized(this) {
            var newValue: Any? = this.value
            if (newValue === AdButtonState.UNINITIALIZED) {
                newValue = initializer!!.invoke(thisRef)
                this.value = newValue
                // Dropping the initializer frees whatever it captured.
                initializer = null
            }
            return@synchronized newValue
        }
    }
}
