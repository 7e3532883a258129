package app.viewscope

import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import com.quanerex.android.on.demand.resources.core.ktx.runOnDetach
import com.quanerex.android.on.demand.resources.internal.utils.SafeFeature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

private const val TAG = "ViewScope"

/**
 * True when the id's top byte is zero and its lower bits are not.
 */
internal fun View.hasValidViewId(): Boolean {
    // Rejects ids with any bit set in the top byte, for example 0x7f0a0001.
    if (id and 0xff000000.toInt() != 0)
        return false
    // Rejects ids whose lower 24 bits are zero, for example 0 or 0x00000000.
    if (id and 0x00ffffff == 0)
        return false
    return true
}

/**
 * Function which set a CoroutineScope into a View object.
 * see #ViewCoroutineScope
 */
private fun View.storeScope(scope: CoroutineScope?) {
    if (hasValidViewId()) {
        return
    }
    setTag(id, scope)
}

internal fun View.getViewScope(): CoroutineScope {
    // SafeFeature.isEnabled() chooses between clearing the scope through runOnDetach and clearing it
    // through a window-detach listener.
    return if (SafeFeature.isEnabled()) {
        scopeForView()
    } else {
        scopeForWindow()
    }
}

/**
 *  Creates a scope for the View and adds a listener to release it when the view
 *  is detached from its window.
 */
private fun View.scopeForWindow(): CoroutineScope {
    // Reuses a scope already stored in the tag; a tag holding any other type is logged and then
    // replaced by a new scope.
    getTag(id)?.let { tag ->
        (tag as? CoroutineScope)?.let { return it }
        Log.e(TAG, "check why the value of KEY_VIEW_SCOPE is ${tag::class.java.name}")
    }
    // SupervisorJob keeps one failed child from cancelling the others; Main.immediate runs work at
    // once when already on the main thread.
    val viewScope = ViewCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    storeScope(viewScope)

    // Cleanup depends on a detach event, so a view that is never attached keeps its scope running.
    if (!ViewCompat.isAttachedToWindow(this)) {
        Log.w(
            TAG,
            "Creating a CoroutineScope before ${this::class.java.name} attaches to a window." +
                    " Coroutine jobs won't be canceled if the view has never been attached to a window."
        )
    }

    viewTreeObserver.addOnWindowAttachListener(object : ViewTreeObserver.OnWindowAttachListener {
        override fun onWindowAttached() {}

        // The listener removes itself so cleanup runs only once; the tag is cleared before the
        // scope is closed so that a later call builds a new scope.
        override fun onWindowDetached() {
            viewTreeObserver.removeOnWindowAttachListener(this)
            storeScope(null)
            viewScope.close()
        }

    })
    return viewScope
}

/**
 * Creates a scope for the View that is removed from the View and closed
 * when the view is detached.
 */

private fun View.scopeForView(): CoroutineScope {
    getTag(id)?.let {
        (it as? CoroutineScope)?.let { scope -> return scope }
        Log.e(TAG, "check why the value of KEY_VIEW_SCOPE is ${it::class.java.name}")
    }
    val viewScope = ViewCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    storeScope(viewScope)

    // On detach the stored scope is cleared and closed, so its coroutines are cancelled and a
    // later call creates a new scope.
    runOnDetach {
        storeScope(null)
        viewScope.close()
    }

    return viewScope
}
