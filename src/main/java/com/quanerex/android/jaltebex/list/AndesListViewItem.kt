package com.quanerex.android.jaltebex.list

import android.view.View

/**
 * One row of an AndesList: a title, an optional subtitle, or a view of its own that replaces both.
 */
open class AndesListViewItem @JvmOverloads constructor(
    val title: String? = null,
    val subtitle: String? = null,
    val customView: View? = null,
    val selected: Boolean = false
)
