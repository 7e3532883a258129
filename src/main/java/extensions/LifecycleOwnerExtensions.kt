package extensions

import androidx.lifecycle.LifecycleOwner

/**
 * Runs the block on the owner, when there is one.
 */
fun withLifecycleOwner(owner: LifecycleOwner?, block: LifecycleOwner.() -> Unit) {
    owner?.block()
}
