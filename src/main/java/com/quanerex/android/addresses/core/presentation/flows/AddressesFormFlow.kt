/*
 * Starts, restores and saves the address form's Flox flow, or builds its start event, by
 * delegating to AddressesFloxFlow with a fixed start path. createFlox and createStartEvent clean
 * the configuration extras the same way, replacing each AddressModel value with its mapped address
 * data. Both then send an X-Start-New flag of "true" as a path parameter, plus address_id,
 * zip_code and city as a second parameter set, each only when it is non-null.
 * onRestoreInstanceState rebuilds the flow through createFlox, and saveFloxState writes the state
 * that the restore reads back.
 */
package com.quanerex.android.addresses.core.presentation.flows

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.quanerex.android.addresses.core.framework.flox.mapper.events.data.fromPairs
import com.quanerex.android.addresses.core.model.AddressModel
import com.quanerex.android.addresses.core.presentation.view.form.AddressesFormActivity
import com.quanerex.android.addresses.core.presentation.view.form.AddressesFormView
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import addresses.mapper.AddressMapper

object AddressesFormFlow {

    @JvmStatic
    fun createFlox(
        activity: AppCompatActivity,
        addressesFormView: AddressesFormView,
        configuration: AddressesFloxFlow.Configuration,
        tracking: AddressesFloxFlow.Tracking?,
        firstLoadingCustomization: AddressesFormActivity.FirstLoadingCustomization? = null
    ): Flox {
        // The start-new flag is sent as a path parameter, so it is dropped from the extras
        val extras = configuration.extras
            .mapNotNull { (key, value) ->
                when {
                    // Keys come from a map, so each key appears once. For example, extras
                    // {X-Start-New=false, address=AddressModel, source=cart} become
                    // {address=mapped data, source=cart}, and the flag is always sent again as
                    // "true".
                    key == NEW_ADDRESS_PATH_PARAM -> null
                    value is AddressModel -> key to AddressMapper.toAddressData(value)
                    else -> key to value
                }
            }
            .toMap()

        // Only the extras change in the copy. addressId, zipCode and city below are read from the
        // original configuration, which holds the same values.
        val updatedConfig = configuration.copy(extras = extras)
        return AddressesFloxFlow.startFlow(
            START_PATH,
            activity,
            addressesFormView,
            updatedConfig,
            tracking,
            fromPairs(listOf(NEW_ADDRESS_PATH_PARAM to "true")),
            fromPairs(
                listOfNotNull(
                    configuration.addressId?.let { "address_id" to it.toString() },
                    configuration.zipCode?.let { "zip_code" to it },
                    configuration.city?.let { "city" to it }
                )
            ),
            firstLoadingCustomization = firstLoadingCustomization
        )
    }

    @JvmStatic
    fun onRestoreInstanceState(activity: AppCompatActivity, addressesFormView: LifecycleOwner, savedInstanceState: Bundle): Flox? {
        // The factory casts the view to AddressesFormView, so a LifecycleOwner of any other type
        // throws ClassCastException if restoreFlox invokes it. firstLoadingCustomization is not
        // passed, so it falls back to null.
        return AddressesFloxFlow.restoreFlox(
            activity,
            addressesFormView,
            savedInstanceState,
            { appCompatActivity, view, config, tracking ->
                createFlox(appCompatActivity, view as AddressesFormView, config, tracking)
            }
        )
    }

    @JvmStatic
    fun createStartEvent(configuration: AddressesFloxFlow.Configuration): FloxEvent<*> {
        // The start-new flag is sent as a path parameter, so it is dropped from the extras
        val extras = configuration.extras
            .mapNotNull { (key, value) ->
                when {
                    key == NEW_ADDRESS_PATH_PARAM -> null
                    value is AddressModel -> key to AddressMapper.toAddressData(value)
                    else -> key to value
                }
            }
            .toMap()

        val updatedConfig = configuration.copy(extras = extras)
        // Builds the same request that createFlox's flow starts with, from the same cleaned
        // configuration and parameters, but without an activity, view or tracking.
        return AddressesFloxFlow.buildRequestEvent(
            START_PATH,
            updatedConfig,
            fromPairs(listOf(NEW_ADDRESS_PATH_PARAM to "true")),
            fromPairs(
                listOfNotNull(
                    configuration.addressId?.let { "address_id" to it.toString() },
                    configuration.zipCode?.let { "zip_code" to it },
                    configuration.city?.let { "city" to it }
                )
            )
        )
    }

    @JvmStatic
    fun saveFloxState(outState: Bundle, flox: Flox?) {
        AddressesFloxFlow.saveFlox(outState, flox)
    }

    private const val START_PATH = "/addresses/middle_end/mobile/start"
    private const val NEW_ADDRESS_PATH_PARAM = "X-Start-New"
}
