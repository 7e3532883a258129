package app.ui3

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.LifecycleOwner

fun Context.findLifecycleOwner(): LifecycleOwner? {
    return try {
        // The context itself is tried first, then one level of wrapping only.
        this as LifecycleOwner
    } catch (e: ClassCastException) {
        // A context that is neither a ContextWrapper nor wraps a LifecycleOwner
        // returns null here.
        return (this as? ContextWrapper)?.baseContext as? LifecycleOwner
    }
}
