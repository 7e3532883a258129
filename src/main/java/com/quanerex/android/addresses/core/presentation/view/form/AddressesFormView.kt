/*
 * Adds the form flow's finish event to AddressesFloxView; handling it rewinds to the flow's
 * initial brick and then reports the response to the implementer.
 */
package com.quanerex.android.addresses.core.presentation.view.form

import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxView

interface AddressesFormView : AddressesFloxView {

    sealed class Event {
        data class OnAddressesFormFlowFinished(
            val initialBrickId: String,
            val response: AddressesFloxFlow.Response
        ) : Event()
    }

    /**
     * No base event gets form-specific handling; every one goes to the parent's handler.
     */
    override fun onEvent(event: AddressesFloxView.Event) {
        when (event) {
            else -> super.onEvent(event)
        }
    }

    fun onEvent(event: Event) {
        when (event) {
            is Event.OnAddressesFormFlowFinished -> {
                // Navigation comes first because onFlowFinished may close the screen, as the
                // activity's version does.
                goToBrick(event.initialBrickId)
                onFlowFinished(event.response)
            }
        }
    }

    fun onFlowFinished(response: AddressesFloxFlow.Response)

    /**
     * Goes back to the page of [brickId], popping the pages above it.
     */
    fun goToBrick(brickId: String) {
        popBackStackAddressesFragment(brickId, 0)
    }

    /**
     * Names the fragment whose flow a restart attaches to.
     */
    fun setFragmentTag(tag: String)
}
