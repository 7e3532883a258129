/*
 * Starts, restores and saves the address list's Flox flow by delegating to AddressesFloxFlow with
 * its own start path. Unlike the form flow, it sends no X-Start-New flag and passes the
 * configuration extras unchanged. It adds only address_id, zip_code and city as query parameters,
 * and only when they are non-null.
 */
package com.quanerex.android.addresses.core.presentation.flows

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.quanerex.android.addresses.core.framework.flox.mapper.events.data.fromPairs
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxView
import com.quanerex.android.flox.engine.Flox

object AddressesListFlow {

    private const val START_PATH = "/addresses/middle_end/mobile/list/start"

    @JvmStatic
    fun createFlox(
        activity: AppCompatActivity,
        view: AddressesFloxView,
        configuration: AddressesFloxFlow.Configuration,
        tracking: AddressesFloxFlow.Tracking?,
        onErrorListener: AddressesFloxFlow.OnErrorListener?
    ): Flox {
        // Named arguments skip the path-parameter slot. For example, addressId 42 with a null
        // zipCode and city yields only address_id=42.
        return AddressesFloxFlow.startFlow(
            START_PATH,
            activity,
            view,
            configuration,
            tracking,
            extraQueryParams = fromPairs(
                listOfNotNull(
                    configuration.addressId?.let { "address_id" to it.toString() },
                    configuration.zipCode?.let { "zip_code" to it },
                    configuration.city?.let { "city" to it }
                )
            ),
            onErrorListener = onErrorListener
        )
    }

    @JvmStatic
    fun onRestoreInstanceState(activity: AppCompatActivity, addressesFormView: LifecycleOwner, savedInstanceState: Bundle): Flox? {
        // The rebuilt flow gets a null onErrorListener, so a listener given to the first
        // createFlox call is not carried over. The view must be an AddressesFloxView, or the cast
        // throws.
        return AddressesFloxFlow.restoreFlox(
            activity,
            addressesFormView,
            savedInstanceState,
            { appCompatActivity, view, config, tracking ->
                createFlox(appCompatActivity, view as AddressesFloxView, config, tracking, onErrorListener = null)
            }
        )
    }

    @JvmStatic
    fun saveFloxState(outState: Bundle, flox: Flox?) {
        AddressesFloxFlow.saveFlox(outState, flox)
    }
}
