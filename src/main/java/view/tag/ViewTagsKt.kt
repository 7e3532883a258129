/*
 * Helpers that store a ViewTag and a visibility flag on views under fixed tag keys, and that run
 * cleanup on every ViewTag in a whole tree or in a group's direct children.
 */
package view.tag

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.children

@JvmField
internal val tagKeyCleanup = ViewTagIds.cleanup

@JvmField
internal val tagKeyVisibility = ViewTagIds.visibility

internal fun View.cleanupViewTree() {
    // allViews includes this view and all its descendants, so each of them gains a ViewTag if it
    // lacked one.
    allViews.forEach { child ->
        child.getOrCreateViewTag().cleanup()
    }
}

internal fun ViewGroup.cleanupGroupChildren() {
    children.forEach { child ->
        child.getOrCreateViewTag().cleanup()
    }
}

/**
 * Creates and stores the tag on first use, so later calls return the same instance.
 */
internal fun View.getOrCreateViewTag(): ViewTag =
    (getTag(tagKeyCleanup) as ViewTag?) ?: ViewTag().also {
        setTag(tagKeyCleanup, it)
    }

internal fun View.setViewFlag(flag: Boolean) {
    setTag(tagKeyVisibility, flag)
}
