/*
 * Walks a context's wrappers to find its FragmentActivity's fragment manager, and finds a fragment
 * by back stack position using the entry's name as the tag.
 */
package app.ui.extensions

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

@Suppress("ReturnCount")
internal fun FragmentManager.findFragmentAt(index: Int): Fragment? {
    val size = backStackEntryCount
    // Negative indices count from the top: with 3 entries, -1 maps to 2 and -3 to 0, and anything
    // outside -3..2 gives null.
    if (index !in -size..<size) return null

    val offsetIndex = if (index >= 0) index else size + index
    val backStackEntry = getBackStackEntryAt(offsetIndex)

    // An entry added without a name gives null.
    return backStackEntry?.name?.let { findFragmentByTag(it) }
}

/**
 * The fragment manager of the activity this context belongs to; null when it belongs to none.
 */
internal fun Context.findFragmentManager(): FragmentManager? {
    var context: Context? = this
    while (context is ContextWrapper && context !is FragmentActivity) context = context.baseContext
    return (context as? FragmentActivity)?.supportFragmentManager
}
