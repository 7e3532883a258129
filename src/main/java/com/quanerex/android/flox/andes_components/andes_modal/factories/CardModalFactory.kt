/*
 * Builds the card-style dialog fragment from AndesModalParameters. createFragment picks a card
 * builder from ModalBuilders by content shape, then applies dismissal, the show and dismiss
 * callbacks and an optional button group. It then calls build. Each instance owns its own
 * ModalContainer, button provider and button group factory.
 */
package com.quanerex.android.flox.andes_components.andes_modal.factories

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import builders.ModalBuilders
import app.factories.AndesModalButtonGroupFactory
import app.factories.AndesModalButtonProvider
import com.quanerex.android.jaltebex.modal.common.contentvariation.AndesModalCardContentVariation
import modal.ModalContainer

data class CardModalFactory(val activity: AppCompatActivity) {
    private var presenter: ModalContainer = ModalContainer(activity)
    private val contentAdapter: AndesModalButtonProvider = AndesModalButtonProvider(activity)
    private val contentBuilder = AndesModalButtonGroupFactory(contentAdapter, activity)

    fun createFragment(parameters: AndesModalParameters): DialogFragment {
        val content = when (val content = parameters.modalContent) {
            is ModalContent.ComponentContent -> buildItemContent(parameters, content)
            is ModalContent.ListContent -> buildListContent(parameters, content)
            is ModalContent.ViewContent -> buildViewContent(parameters, content)
        }.apply {
            // dismissible defaults to true when unset. The chained calls' return values are
            // discarded, and build later runs on the builder that apply received.
            dismissible(parameters.dismissible ?: true)
                .onModalShow(parameters.showCallback)
                .onModalDismiss(parameters.dismissCallback)
            // A null or empty button list adds no buttons, and a null result from
            // createButtonGroupFactory also leaves the button group unset.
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
     * A null contentVariation maps to the constant named NONE. Any other string is uppercased and
     * must match a constant name exactly, or valueOf throws IllegalArgumentException. Example:
     * "abc" is looked up as ABC.
     */
    private fun buildListContent(
        parameters: AndesModalParameters,
        listContent: ModalContent.ListContent
    ) =
        ModalBuilders.cardListBuilder(listContent.items)
            .headerFixed(parameters.isHeaderFixed ?: false)
            .contentVariation(
                AndesModalCardContentVariation.valueOf(
                    parameters.contentVariation?.uppercase() ?: "NONE"
                )
            )

    /**
     * The view layout sets the header title, which only card parameters carry, and applies no
     * content variation.
     */
    private fun buildViewContent(
        parameters: AndesModalParameters,
        viewContent: ModalContent.ViewContent
    ) =
        ModalBuilders.cardViewBuilder(viewContent.view)
            .headerFixed(parameters.isHeaderFixed ?: false)
            .title(parameters.headerTitle ?: "")


    /**
     * Uses the same header and content variation rules as buildListContent, applied to a single
     * component.
     */
    private fun buildItemContent(
        parameters: AndesModalParameters,
        componentContent: ModalContent.ComponentContent
    ) =
        ModalBuilders.cardItemBuilder(componentContent.component)
            .headerFixed(parameters.isHeaderFixed ?: false)
            .contentVariation(
                AndesModalCardContentVariation.valueOf(
                    parameters.contentVariation?.uppercase() ?: "NONE"
                )
            )
}
