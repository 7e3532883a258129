package com.quanerex.android.flox.andes_components.andes_modal.factories

import android.view.View
import component.ModalComponent

/**
 * Sealed class used to specify which type of content we want to show on the modal. Currently it
 * can contain a list, a View or a Component.
 */
sealed class ModalContent {
    /**
     * This details describes the content of the modal.
     *
     * @param items contains the items in the content of the modal.
     */
    class ListContent(
        val items: ArrayList<*>
    ) : ModalContent()

    /**
     * This details describes the content of the modal.
     *
     * @param view contains the View in the content of the modal.
     */
    class ViewContent(
        val view: View
    ) : ModalContent()

    /**
     * This class describes the content of the modal.
     *
     * @param component contains the modal content.
     */
    class ComponentContent(
        val component: ModalComponent
    ) : ModalContent()
}
