/*
 * Plugs OMID client setup into the configuration manager: configure passes the context to
 * OmidClientImpl.initialize, at the default priority ConfigurableDefaults gives this class.
 */
package com.quanerex.android.viewability.configurator

import android.content.Context
import app.configuration.ConfigurableDefaults
import com.quanerex.android.configuration.manager.Configurable
import com.quanerex.android.viewability.sdk.OmidClientImpl

class OmsdkConfigurator : Configurable {

    override fun getPriority(): Int = ConfigurableDefaults.defaultPriority(this)

    override fun configure(context: Context) = OmidClientImpl.initialize(context)
}
