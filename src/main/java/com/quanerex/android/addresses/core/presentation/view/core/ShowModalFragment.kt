/*
 * Shows one brick of a registered flox inside a modal. newInstance stores the flox id and the
 * event data in the arguments, and onCreate reads them back, failing when either is missing.
 * onViewCreated looks the flox up in the registry and places the built brick view into the modal
 * container.
 */
package com.quanerex.android.addresses.core.presentation.view.core

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.quanerex.android.flox.engine.FloxRegistry
import com.quanerex.android.flox.engine.event_data_models.ShowModalEventData
import modals.BaseModal
import com.quanerex.android.addresses.core.R

internal class ShowModalFragment : BaseModal() {

    private lateinit var floxId: String
    private lateinit var data: ShowModalEventData

    /**
     * Turns a missing argument into an IllegalArgumentException, so the fragment cannot be created
     * without newInstance.
     */
    private fun <O : Any> O?.requireArgument(): O =
        this ?: throw IllegalArgumentException("Use the new instance method")

    override fun getLayoutId(): Int = R.layout.addresses_modal

    /**
     * Falls back to an empty title when the event data has none.
     */
    override fun getTitle(): String = data.title ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        floxId = arguments?.getString(com.quanerex.android.addresses.core.presentation.view.core.FLOX_ID_EXTRA).requireArgument()
        (arguments?.getSerializable(com.quanerex.android.addresses.core.presentation.view.core.DATA_EXTRA) as? ShowModalEventData).requireArgument().also {
            data = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val container: ViewGroup = view.findViewById(R.id.addresses_modal_container)

        // If the flox is no longer registered, the modal keeps its layout unchanged and shows no
        // brick.
        val flox = FloxRegistry.getFlox(floxId) ?: return

        val brickView = flox.buildBrickView(flox.getBrick(data.brickId))

        container.removeAllViews()
        container.addView(brickView)
    }

    fun allowsScrollWrap(): Boolean = false

    companion object {
        /**
         * The bundle keys are private to this file, so only this method can supply the arguments
         * onCreate needs.
         */
        fun newInstance(floxId: String, data: ShowModalEventData): ShowModalFragment {
            return ShowModalFragment().apply {
                arguments = bundleOf(
                    com.quanerex.android.addresses.core.presentation.view.core.FLOX_ID_EXTRA to floxId,
                    com.quanerex.android.addresses.core.presentation.view.core.DATA_EXTRA to data
                )
            }
        }
    }
}

private const val FLOX_ID_EXTRA = "FLOX_ID_EXTRA"
private const val DATA_EXTRA = "DATA_EXTRA"
