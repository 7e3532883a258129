/*
 * Hosts the addresses list flow and relays its results. The Flox engine is built from the
 * launching intent's configuration, or restored and saved through AddressesListFlow. A form
 * request from the list is kept in startFormFlowData while a form start event runs on the same
 * engine. That event is built from a copy of the list configuration, and the form's response is
 * then handed back to the stored request. When the list flow ends, its response goes to a deep
 * link or becomes the activity result, and the activity closes.
 */
package com.quanerex.android.addresses.core.presentation.view.list

import android.content.Intent
import android.os.Bundle
import com.quanerex.android.addresses.core.framework.flox.events.data.StartFormFlowEventData
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.flows.AddressesFormFlow
import com.quanerex.android.addresses.core.presentation.flows.AddressesListFlow
import com.quanerex.android.addresses.core.presentation.view.core.AddressesActivity
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.request.RequestEventData
import app.addresses.AddressesFlowConfigParser
import addresses.flox.bridge.dispatchEvent
import addresses.flox.getConfiguration

class AddressesListActivity : AddressesActivity() {

    sealed class Event {
        /**
         * Handled by onEvent(Event), which turns the response into a deep link or an activity
         * result.
         */
        data class OnAddressesListFlowFinished(val response: AddressesFloxFlow.Response) : Event()
    }

    /**
     * Set when a form start is requested; onFlowFinished delivers the form response only while
     * this is non-null.
     */
    var startFormFlowData: StartFormFlowEventData? = null

    override fun restoreFlox(savedInstanceState: Bundle): Flox? {
        return AddressesListFlow.onRestoreInstanceState(
            addressesFormView = this,
            activity = this,
            savedInstanceState = savedInstanceState
        )
    }

    override fun saveFlox(outState: Bundle, flox: Flox?) {
        AddressesListFlow.saveFloxState(outState = outState, flox = flox)
    }

    // Hands the response of the form flow back to the request that started it
    override fun onFlowFinished(response: AddressesFloxFlow.Response) {
        val flox = flox ?: return

        startFormFlowData?.processResult(
            flox,
            RESULT_OK,
            Intent().apply {
                putExtra("ADDRESSES_FORM_FLOW_ADDRESSES_RESPONSE_EXTRA", response)
            }
        )
    }

    override fun createFlox(savedInstanceState: Bundle?): Flox {

        // Launching without a resolvable configuration throws IllegalArgumentException.
        val config = AddressesFlowConfigParser(intent).let { parser ->
            parser.resolveConfiguration(baseContext)
                ?: throw IllegalArgumentException("It's necessary to start the activity with a configuration that should be as extra with CONFIG_EXTRA key")
        }

        return AddressesListFlow.createFlox(
            view = this,
            activity = this,
            configuration = config,
            tracking = intent.extras?.getSerializable("ADDRESSES_FORM_FLOW_TRACKING_EXTRA") as? AddressesFloxFlow.Tracking,
            onErrorListener = null
        )
    }

    @Suppress("unused")
    fun onEvent(event: AddressesListView.Event) {
        when (event) {
            is AddressesListView.Event.OnAddressesFormFlowStartRequested -> {
                val flox = flox ?: return
                val configuration = flox.getConfiguration() ?: return

                // addressId is parsed from text, so "42" becomes 42L and "abc" or null becomes
                // null. In the extras merge the event's entries win on equal keys, so {a=1} plus
                // {a=2, b=3} gives {a=2, b=3}.
                val updatedConfiguration = configuration.copy(
                    addressId = event.data.addressId?.toLongOrNull(),
                    zipCode = event.data.zipCode,
                    city = event.data.city,
                    extras = configuration.extras + (event.data.extras ?: emptyMap())
                )

                // Stored before dispatch so the form's response can be routed back to this
                // request.
                startFormFlowData = event.data

                // The start event's data must be null or a RequestEventData, or the cast throws;
                // when it is present, it is switched to full-screen loading.
                AddressesFormFlow
                    .createStartEvent(configuration = updatedConfiguration).also {
                        (it.data as RequestEventData?)?.loadingMode = "full_screen"
                    }
                    .run {
                        dispatchEvent(flox = flox)
                    }
            }
            else -> Unit
        }
    }

    @Suppress("unused")
    fun onEvent(event: AddressesListActivity.Event) {
        when (event) {
            is Event.OnAddressesListFlowFinished -> {
                // A handled deep link replaces the activity result; either way the activity closes
                // afterwards.
                if (!handleDeepLink(
                        deepLinkKey = successDeepLink,
                        isSafeDeepLinkKey = safeSuccessDeepLink,
                        response = event.response
                    )
                ) {
                    val intent = Intent().apply {
                        putExtra("ADDRESSES_FORM_FLOW_ADDRESSES_RESPONSE_EXTRA", event.response)
                    }

                    setResult(RESULT_OK, intent)
                }
                close()
            }
        }
    }

    companion object
}
