/*
 * Property delegate that returns the wrapped value until it is garbage-collected, then null.
 */
package app.weakref

import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

class WeakReferenceDelegate(value: Any?) {
    private var reference: WeakReference<Any?> = WeakReference(value)

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        return reference.get()
    }
}
