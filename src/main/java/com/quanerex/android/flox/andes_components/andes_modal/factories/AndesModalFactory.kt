/*
 * Turns modal brick data from the Flox engine into a displayable modal, either a card dialog
 * fragment or a full-screen fragment. createModal picks the kind from the data's type, and then
 * each builder picks the content shape. The shape is a view built from the first child brick when
 * the data has no content items, a single component when there is exactly one item, or a list
 * otherwise. That shape is wrapped in AndesModalParameters, whose callbacks forward FloxEvents to
 * performEvent. The parameters go to CardModalFactory or FullModalFactory, and the fragment is
 * returned inside a display object tagged with brickId.
 */
package com.quanerex.android.flox.andes_components.andes_modal.factories

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.quanerex.android.jaltebex.modal.full.fragment.FullModalFragment
import com.quanerex.android.flox.andes_components.andes_modal.AndesModalBrickData
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import modal.ModalContainer

/**
 * buildBrick creates a view for a brick's uiType and may return null, bindBrick fills that view
 * with the brick's data, and performEvent runs every event the modal raises.
 */
internal class AndesModalFactory(
    private val activity: AppCompatActivity,
    private val performEvent: (FloxEvent<*>) -> Unit,
    private val buildBrick: (String) -> View?,
    private val bindBrick: (View, FloxBrick<*>) -> Unit
) {

    /**
     * Created once per factory and used only by full modals, whose display receives the id of the
     * container this helper attaches, or null when attachContainer returns null.
     */
    private var fragmentHelper: ModalContainer = ModalContainer(activity)

    /**
     * Returns null without building anything once the fragment manager has saved its state,
     * because fragment transactions committed after that point throw IllegalStateException.
     */
    fun createModal(andesModalBrickData: AndesModalBrickData, bricks: List<FloxBrick<*>>, brickId: String) =
        if (activity.supportFragmentManager.isStateSaved) {
            null
        } else {
            // A null or unrecognised type falls back to CARD, so only an explicit "full" in any
            // letter case yields a full modal.
            when (AndesModalType.fromValue(andesModalBrickData.type)) {
                AndesModalType.CARD -> buildCardModal(andesModalBrickData, bricks, brickId)
                AndesModalType.FULL -> buildFullModal(andesModalBrickData, bricks, brickId)
            }
        }

    private fun createCardFragment(activity: AppCompatActivity, parameters: AndesModalParameters) =
        CardModalFactory(activity).createFragment(parameters)

    private fun buildCardModal(
        data: AndesModalBrickData,
        bricks: List<FloxBrick<*>>,
        brickId: String
    ) = FragmentDialogDisplay(
        when {
            // With no content items, the first child brick becomes the modal body and any further
            // bricks are ignored. If buildBrick returns null, this branch yields null and no card
            // fragment is created.
            data.content.isNullOrEmpty() && bricks.isNotEmpty() -> {
                val view = buildBrick(bricks.first().uiType)
                view?.let { bindBrick(it, bricks.first()) }

                view?.run {
                    createCardFragment(activity, getCardViewParameters(view, data))
                }
            }
            // Exactly one item uses the single-component layout, and everything else goes to the
            // list layout. Example: content of size 0 with no bricks fails the first test and
            // fails size == 1, so it builds a list with zero items.
            data.content.size == 1 -> createCardFragment(activity, getCardItemParameters(data))
            else -> createCardFragment(activity, getCardListParameters(data))
        },
        brickId
    )

    private fun createFullFragment(activity: AppCompatActivity, parameters: AndesModalParameters): FullModalFragment =
        FullModalFactory(activity).createFragment(parameters)

    private fun buildFullModal(data: AndesModalBrickData, bricks: List<FloxBrick<*>>, brickId: String) =
        FullModalFragmentDisplay(
            when {
                // Same branch order as buildCardModal: child brick view first, then single item,
                // then list.
                data.content.isNullOrEmpty() && bricks.isNotEmpty() -> {
                    val view = buildBrick(bricks.first().uiType)
                    view?.let { bindBrick(it, bricks.first()) }

                    view?.run {
                        createFullFragment(activity, getFullViewParameters(view, data))
                    }
                }
                data.content.size == 1 -> createFullFragment(activity, getFullItemParameters(data))
                else -> createFullFragment(activity, getFullListParameters(data))
            },
            brickId, fragmentHelper.attachContainer()?.id
        )

    /**
     * Card parameters carry the header title on top of the shared fields. The show and dismiss
     * lambdas read onOpen or onClose when they fire and do nothing if that event is null.
     * performEventFunction casts whatever it receives to FloxEvent<*>, which throws
     * ClassCastException for any other value.
     */
    private fun getCardCommonParameters(
        activity: AppCompatActivity,
        data: AndesModalBrickData,
        content: ModalContent,
    ) = AndesModalParameters(
        activity = activity,
        modalContent = content,
        contentVariation = data.contentImageVariation,
        dismissible = data.dismissible,
        isHeaderFixed = data.fixedTitle,
        listButton = data.actionsButtons,
        actionsDistribution = data.actionsButtonsDistribution,
        actionsButtonsSize = data.actionsButtonsSize,
        showCallback = { data.onOpen?.run { performEvent(this) } },
        dismissCallback = { data.onClose?.run { performEvent(this) } },
        performEventFunction = { performEvent(it as FloxEvent<*>) },
        headerTitle = data.title,
    )

    /**
     * Every content item is converted with toModalItem and copied into an ArrayList for
     * ListContent.
     */
    private fun getCardListParameters(data: AndesModalBrickData): AndesModalParameters {
        val items = buildItems(data, activity).toCollection(ArrayList())
        return getCardCommonParameters(activity, data, ModalContent.ListContent(items))
    }

    private fun getFullListParameters(data: AndesModalBrickData): AndesModalParameters {
        val items = buildItems(data, activity).toCollection(ArrayList())
        return getFullCommonParameters(activity, data, ModalContent.ListContent(items))
    }

    private fun getCardViewParameters(view: View, data: AndesModalBrickData): AndesModalParameters {
        val modalContent = ModalContent.ViewContent(view)

        return getCardCommonParameters(activity, data, modalContent)
    }

    private fun getFullViewParameters(view: View, data: AndesModalBrickData): AndesModalParameters {
        val modalContent = ModalContent.ViewContent(view)

        return getFullCommonParameters(activity, data, modalContent)
    }

    /**
     * Converts all items and keeps the first one, because createModal only calls this when content
     * holds exactly one item.
     */
    private fun getCardItemParameters(data: AndesModalBrickData): AndesModalParameters {
        val items = buildItems(data, activity).toCollection(ArrayList())
        return getCardCommonParameters(
            activity,
            data,
            ModalContent.ComponentContent(items.first())
        )
    }

    private fun getFullItemParameters(data: AndesModalBrickData): AndesModalParameters {
        val items = buildItems(data, activity).toCollection(ArrayList())
        return getFullCommonParameters(
            activity,
            data,
            ModalContent.ComponentContent(items.first())
        )
    }

    /**
     * Mirrors getCardCommonParameters but passes no headerTitle.
     */
    private fun getFullCommonParameters(
        activity: AppCompatActivity,
        data: AndesModalBrickData,
        modalContent: ModalContent,
    ) = AndesModalParameters(
        activity = activity,
        modalContent = modalContent,
        contentVariation = data.contentImageVariation,
        dismissible = data.dismissible,
        isHeaderFixed = data.fixedTitle,
        listButton = data.actionsButtons,
        actionsDistribution = data.actionsButtonsDistribution,
        actionsButtonsSize = data.actionsButtonsSize,
        showCallback = { data.onOpen?.run { performEvent(this) } },
        dismissCallback = { data.onClose?.run { performEvent(this) } },
        performEventFunction = { performEvent(it as FloxEvent<*>) },
    )

    /**
     * Maps content items in order, one modal item each, so an empty content list gives an empty
     * result.
     */
    private fun buildItems(data: AndesModalBrickData, context: Context) =
        data.content.map { it.toModalItem(context) }
}
