package com.quanerex.android.on.demand.resources.core.support

import android.view.View
import scope.CloseableScope

/**
 * Clears the scope stored on [view] and closes [scope].
 */
internal class ViewScopeCloseAction(private val view: View, private val scope: CloseableScope) : () -> Unit {

    override fun invoke() {
        // The stored scope is cleared before closing, so nothing looking it up on the view gets a
        // closed scope.
        view.setViewScope(null)
        scope.close()
    }
}
