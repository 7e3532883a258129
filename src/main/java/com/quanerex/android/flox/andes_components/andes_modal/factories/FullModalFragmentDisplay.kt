/*
 * Adds an optional full modal fragment into a container through a back-stacked transaction tagged
 * with the brick id.
 */
package com.quanerex.android.flox.andes_components.andes_modal.factories

import androidx.fragment.app.FragmentManager

/** A class used to display a full modal fragment inside a container */
internal class FullModalFragmentDisplay(
    private val fragment: com.quanerex.android.jaltebex.modal.full.fragment.FullModalFragment?,
    private val brickId: String,
    private val containerId: Int?
) : AndesModalFactory2 {
    override fun show(fragmentManager: FragmentManager) {
        // Without a container id or a fragment, no transaction is begun.
        if (containerId == null) return
        if (fragment == null) return
        fragmentManager.beginTransaction().addToBackStack(null).add(containerId, fragment, brickId).commit()
    }
}
