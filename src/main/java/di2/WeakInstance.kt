/*
 * Holds a value weakly, and value returns null once the garbage collector reclaims it.
 */
package di2

import java.lang.ref.WeakReference

class WeakInstance(value: Any) {
    private val reference = WeakReference(value)
    val value: Any? get() = reference.get()
}
