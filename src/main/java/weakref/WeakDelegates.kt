package weakref

import java.lang.ref.WeakReference
import kotlin.properties.ReadOnlyProperty

/**
 * A property delegate that holds [value] weakly: reads give null once it has been collected.
 * Written from its callers (the web-view core's bridges, channels and handlers, the web view
 * history), which hold views, channels, scopes and contexts this way.
 */
fun <T> weak(value: T?): ReadOnlyProperty<Any?, T?> {
    val reference = WeakReference(value)
    return ReadOnlyProperty { _, _ -> reference.get() }
}
