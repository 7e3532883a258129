/*
 * Shows a brick from the Flox instance as a modal, choosing one of three paths by the brick's ui
 * type and a feature flag. Bricks typed andes_modal are built by an AndesModalFactory from their
 * own modal data. Other bricks, when the flag is on, have their view found and bound, then wrapped
 * in a card or full-screen display. Otherwise a deprecation warning is logged and a ModalLauncher
 * shows them. Each call creates a new ModalContainer, which hosts the full-screen display.
 */
package com.quanerex.android.flox.engine.performers

import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import builders.ModalBuilders
import com.quanerex.android.flox.andes_components.andes_modal.AndesModalBrickData
import com.quanerex.android.flox.andes_components.andes_modal.factories.AndesModalFactory
import com.quanerex.android.flox.andes_components.andes_modal.factories.AndesModalType
import com.quanerex.android.flox.andes_components.andes_modal.factories.FragmentDialogDisplay
import com.quanerex.android.flox.andes_components.andes_modal.factories.FullModalFragmentDisplay
import com.quanerex.android.flox.andes_components.andes_modal.factories.AndesModalFactory2 as ModalDisplay
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.ShowModalEventData
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.flox_models.ModalData
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import launcher.ModalLauncher
import modal.ModalContainer

class ShowModalEventPerformer : Performer {

    /**
     * Holds the factory from the most recent andes_modal display and is replaced on each such
     * call.
     */
    internal var andesModalFactory: AndesModalFactory? = null
    var currentModalHost: ModalContainer? = null
    private var flagEnabled: Boolean = false
    private val modalLauncher: ModalLauncher = ModalLauncher()

    companion object {
        const val DEFAULT = "card"
    }

    override fun perform(
        flox: Flox,
        event: FloxEvent<*>,
        completionCallback: CompletionCallback?,
    ) {
        // Every early return in these lines skips the completion callback.
        val activity = flox.appCompatActivity ?: return
        // Stops before building anything once the fragment manager has saved its state, because
        // fragment transactions are not allowed after that point.
        if (activity.supportFragmentManager.isStateSaved) return
        val data = event.eventData<ShowModalEventData>() ?: return
        val brick = flox.getBrick(data.brickId) ?: return
        currentModalHost = ModalContainer(activity)

        if (brick.uiType == "andes_modal") {
            // If the factory yields null, nothing is shown, but completion is still reported at
            // the end.
            createAndesModalBasedOnAndesModalBrick(activity, flox, brick, data.brickId)
                ?.show(activity.supportFragmentManager)
        } else if (isAndesModalEnabled(activity)) {
            // If no view is found for the ui type, the method returns without reporting
            // completion.
            val brickView = flox.findBrickView(brick.uiType)?.apply {
                flox.bindBrick(this, brick)
            } ?: return
            createModalFactory(data, brickView, data.brickId)
                .show(activity.supportFragmentManager)
        } else {
            Log.w(
                ShowModalEventPerformer::class.java.simpleName,
                "ui_type as a \"modal\" is deprecated. Your brick should use the \"ui_type\" parameter as a \"andes_modal\".",
                Exception()
            )
            // When the event has no type, the legacy launcher gets the card default.
            modalLauncher
                .create(
                    data.type ?: DEFAULT,
                    flox.id,
                    data.brickId,
                    resolveModalTitle(brick, event),
                )
                .show(activity.supportFragmentManager, data.brickId)
        }

        completionCallback?.onComplete()
    }

    private fun createAndesModalBasedOnAndesModalBrick(
        activity: AppCompatActivity,
        flox: Flox,
        brick: FloxBrick<*>,
        brickId: String
    ): ModalDisplay? {
        val factory = AndesModalFactory(activity, flox::performEvent, flox::findBrickView, flox::bindBrick)
        andesModalFactory = factory

        // Unchecked cast: brick data of any other type throws ClassCastException here.
        val modalData = brick.data as AndesModalBrickData
        return factory.createModal(modalData, brick.bricks, brickId)
    }

    private fun createModalFactory(
        data: ShowModalEventData,
        brickView: View,
        id: String
    ): ModalDisplay {
        // Exactly two display kinds exist, and both take their title from the event data.
        return when (AndesModalType.fromValue(data.type)) {
            AndesModalType.FULL -> createFullModal(brickView, data, id)
            AndesModalType.CARD -> createCardModal(brickView, data, id)
        }
    }

    private fun createCardModal(
        brickView: View,
        data: ShowModalEventData,
        id: String
    ): ModalDisplay  {
        return FragmentDialogDisplay(
            ModalBuilders.cardViewBuilder(brickView)
                .title(data.title)
                .build(),
            id
        )
    }

    private fun createFullModal(
        brickView: View,
        data: ShowModalEventData,
        id: String
    ): ModalDisplay {
        // The full display receives the id of the container view attached by the current modal
        // host.
        return FullModalFragmentDisplay(
            ModalBuilders.fullViewBuilder(brickView)
                .title(data.title)
                .build(),
            id,
            currentModalHost?.attachContainer()?.id
        )
    }

    private fun resolveModalTitle(brick: FloxBrick<*>, event: FloxEvent<*>): String {
        return when {
            // For a modal brick whose non-null data is not ModalData, the safe cast yields null
            // and the title becomes an empty string; it does not fall back to the event title.
            brick.uiType == "modal" &&
                    brick.data != null -> (brick.data as? ModalData)?.title

            else -> event.eventData<ShowModalEventData>()?.title
        } ?: ""
    }

    private val featureFlagKey = "flox_andes_modal_enabled"

    private fun isAndesModalEnabled(activity: AppCompatActivity): Boolean {
        // flagEnabled is never reassigned in this class, so false is always passed alongside the
        // key.
        return FeatureFlagChecker.isFeatureEnabledSyncLegacy(activity, featureFlagKey, flagEnabled)
    }
}
