/*
 * Passes each header it receives to the action bar delegate's onCreateOptionsMenu, along with the
 * menu inflater, menu and Flox instance given at construction.
 */
package com.quanerex.android.flox.engine

import android.view.Menu
import android.view.MenuInflater
import com.quanerex.android.flox.engine.flox_models.StandardHeader
import com.quanerex.android.flox.engine.performers.ActionBarDelegate

/**
 * The inflater and menu may be null, and they are passed on unchecked.
 */
internal class ActionBarHeaderListener(
    private val actionBarDelegate: ActionBarDelegate,
    private val menuInflater: MenuInflater?,
    private val menu: Menu?,
    private val flox: Flox
) : HeaderCallback {

    override fun onHeader(standardHeader: StandardHeader) {
        actionBarDelegate.onCreateOptionsMenu(menuInflater, menu, flox, standardHeader)
    }
}
