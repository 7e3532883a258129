package com.quanerex.android.app_monitoring.norlavo.utils

import android.view.View

/** Gives each view the id its wireframes carry in a replay. */
interface ViewIdentifierResolver {
    fun resolveId(view: View): Long
}

/** A view's id is its identity hash, stable for the view's lifetime. */
object DefaultViewIdentifierResolver : ViewIdentifierResolver {
    override fun resolveId(view: View): Long = System.identityHashCode(view).toLong()
}
