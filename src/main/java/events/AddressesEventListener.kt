package events

import android.util.Log
import java.lang.reflect.InvocationTargetException

/**
 * The addresses screens' event bus (written from its callers): a registered subscriber receives
 * each posted event through its one-argument `onEvent` method that accepts the event's type.
 */
class AddressesEventListener private constructor(private val throwSubscriberException: Boolean) {

    private val subscribers = mutableListOf<Any>()

    fun register(subscriber: Any?) {
        if (subscriber != null && subscribers.none { it === subscriber }) subscribers.add(subscriber)
    }

    fun unregister(subscriber: Any?) {
        subscribers.removeAll { it === subscriber }
    }

    /** Posts [event] to every registered subscriber with a matching `onEvent`. */
    fun onEvent(event: Any) {
        subscribers.toList().forEach { subscriber ->
            subscriber.javaClass.methods
                .filter { it.name == "onEvent" && it.parameterTypes.size == 1 && it.parameterTypes[0].isInstance(event) }
                .forEach { method ->
                    try {
                        method.invoke(subscriber, event)
                    } catch (e: InvocationTargetException) {
                        if (throwSubscriberException) throw e.targetException
                        Log.e("AddressesEventListener", "subscriber failed on $event", e.targetException)
                    }
                }
        }
    }

    class Builder {
        private var throwSubscriberException = false

        fun throwSubscriberException(value: Boolean) = apply { throwSubscriberException = value }

        fun build() = AddressesEventListener(throwSubscriberException)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
