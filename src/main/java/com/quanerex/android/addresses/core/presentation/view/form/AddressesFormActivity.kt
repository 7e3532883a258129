/*
 * Hosts the address form flow in an Activity. createFlox builds the Flox from the configuration
 * and optional tracking found in the launching intent, and state saving and restoring are handed
 * to AddressesFormFlow. onFlowFinished delivers the flow's response through a deep link or,
 * failing that, as the activity result before closing.
 */
package com.quanerex.android.addresses.core.presentation.view.form

import app.addresses.AddressesFlowConfigParser
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.flows.AddressesFormFlow
import com.quanerex.android.addresses.core.presentation.view.core.AddressesActivity
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.Flox
import java.io.Serializable

class AddressesFormActivity : AddressesActivity() {

    /**
     * Optional colours, each null by default; being Serializable, it can travel in an Intent or
     * Bundle.
     */
    @Model
    data class FirstLoadingCustomization(
        val statusBarColor: Int? = null,
        val backgroundColor: Int? = null,
        val spinnerPrimaryColor: Int? = null,
        val spinnerSecondaryColor: Int? = null
    ) : Serializable

    override fun restoreFlox(savedInstanceState: Bundle) =
        AddressesFormFlow.onRestoreInstanceState(this, this, savedInstanceState)

    override fun saveFlox(outState: Bundle, flox: Flox?) {
        AddressesFormFlow.saveFloxState(outState, flox)
    }

    override fun onFlowFinished(response: AddressesFloxFlow.Response) {
        // When handleDeepLink returns false, the response goes back to the caller as RESULT_OK
        // data; close runs in both cases.
        if (!handleDeepLink(
                successDeepLink,
                safeSuccessDeepLink,
                response
            )
        ) {
            val intent = Intent().apply {
                putExtra("ADDRESSES_FORM_FLOW_ADDRESSES_RESPONSE_EXTRA", response)
            }
            setResult(Activity.RESULT_OK, intent)
        }
        close()
    }

    override fun createFlox(savedInstanceState: Bundle?): Flox {
        val configuration = AddressesFlowConfigParser(intent)
            .resolveConfiguration(baseContext)
            ?: throw IllegalArgumentException(
                "It's necessary to start the activity with a configuration that should be as extra with CONFIG_EXTRA key"
            )
        // Tracking is optional: the safe cast gives null when the extra is absent or of another
        // type, whereas a missing configuration above stops creation with an exception.
        val tracking = intent.extras?.getSerializable(
            "ADDRESSES_FORM_FLOW_TRACKING_EXTRA"
        ) as? AddressesFloxFlow.Tracking
        return AddressesFormFlow.createFlox(this, this, configuration, tracking)
    }

    companion object
}
