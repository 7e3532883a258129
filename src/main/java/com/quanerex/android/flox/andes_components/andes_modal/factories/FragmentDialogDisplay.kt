/*
 * Shows an optional dialog fragment through the given fragment manager, tagged with the brick id.
 */
package com.quanerex.android.flox.andes_components.andes_modal.factories

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** A class used to display a fragment dialog */
internal class FragmentDialogDisplay(
    private val fragment: DialogFragment?,
    private val brickId: String
) : AndesModalFactory2 {
    override fun show(fragmentManager: FragmentManager) {
        // When the fragment is null, nothing is shown.
        fragment?.show(fragmentManager, brickId)
    }
}
