/*
 * Builds the full-screen modal fragment from AndesModalParameters, following the same steps as the
 * card factory. It picks a full builder by content shape, applies dismissal and the show callback,
 * adds a button group when buttons exist, and builds a FullModalFragment. No dismiss callback is
 * registered and no title is set, so only the show callback is wired from the parameters.
 */
package com.quanerex.android.flox.andes_components.andes_modal.factories

import androidx.appcompat.app.AppCompatActivity
import builders.ModalBuilders
import app.factories.AndesModalButtonGroupFactory
import app.factories.AndesModalButtonProvider
import com.quanerex.android.jaltebex.modal.common.contentvariation.AndesModalFullContentVariation
import com.quanerex.android.jaltebex.modal.full.fragment.FullModalFragment
import java.util.Locale
import modal.ModalContainer

data class FullModalFactory(private val activity: AppCompatActivity) {
    private var presenter = ModalContainer(activity)
    private val contentAdapter = AndesModalButtonProvider(activity)
    private val contentBuilder = AndesModalButtonGroupFactory(contentAdapter, activity)

    fun createFragment(parameters: AndesModalParameters): FullModalFragment {
        val content = when (val content = parameters.modalContent) {
            is ModalContent.ComponentContent -> buildItemContent(parameters, content)
            is ModalContent.ListContent -> buildListContent(parameters, content)
            is ModalContent.ViewContent -> buildViewContent(parameters, content)
        }.apply {
            // dismissible defaults to true. The chain's returned value is dropped, and build runs
            // on the apply receiver.
            dismissible(parameters.dismissible ?: true)
                .onModalShow(parameters.showCallback)
            // Buttons are added only for a non-empty list, and only when createButtonGroupFactory
            // returns a group.
            parameters.listButton?.run {
                val buttons = takeIf { it.isNotEmpty() }

                buttons?.run {
                    presenter.createButtonGroupFactory(
                        this,
                        parameters.actionsDistribution,
                        parameters.actionsButtonsSize,
                        parameters.performEventFunction,
                        contentBuilder
                    )?.let { buttonGroup(it) }
                }
            }
        }
        return content.build()
    }

    /**
     * contentVariation is uppercased with Locale.ROOT, so the lookup does not depend on the device
     * language. Null maps to NONE, and an unknown name makes valueOf throw
     * IllegalArgumentException.
     */
    private fun buildListContent(
        parameters: AndesModalParameters,
        listContent: ModalContent.ListContent,
    ) =
        ModalBuilders.fullListBuilder(listContent.items)
            .contentVariation(AndesModalFullContentVariation.valueOf(parameters.contentVariation?.uppercase(Locale.ROOT) ?: "NONE"))
            .headerFixed(parameters.isHeaderFixed ?: false)

    /**
     * The view layout only sets the header-fixed flag, which defaults to false, and content
     * variation is not applied to it.
     */
    private fun buildViewContent(
        parameters: AndesModalParameters,
        viewContent: ModalContent.ViewContent,
    ) =
        ModalBuilders.fullViewBuilder(viewContent.view)
            .headerFixed(parameters.isHeaderFixed ?: false)

    /**
     * Single-component layout with the same variation and header rules as the list layout.
     */
    private fun buildItemContent(
        parameters: AndesModalParameters,
        componentContent: ModalContent.ComponentContent,
    ) =
        ModalBuilders.fullItemBuilder(componentContent.component)
            .contentVariation(AndesModalFullContentVariation.valueOf(parameters.contentVariation?.uppercase(Locale.ROOT) ?: "NONE"))
            .headerFixed(parameters.isHeaderFixed ?: false)
}
