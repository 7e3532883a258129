package app.weakref

import java.lang.ref.WeakReference
import kotlin.properties.ReadOnlyProperty

/**
 * Weakly held properties: a read gives null once the referent has been collected. Written from
 * its caller (ActivityResultProviderImpl's `by ContextDelegates.weak(activity)`).
 */
object ContextDelegates {
    fun <T> weak(value: T?): ReadOnlyProperty<Any?, T?> {
        val reference = WeakReference(value)
        return ReadOnlyProperty { _, _ -> reference.get() }
    }
}
