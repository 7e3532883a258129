/*
 * Sets up viewability at configuration time at the default priority: OmidObj gets the context,
 * version and the namespace's name first, then FeatureFlagUtils gets the whole namespace.
 */
package com.quanerex.android.viewability.configurator

import android.content.Context
import app.configuration.ConfigurableDefaults
import com.quanerex.android.configuration.manager.Configurable
import com.quanerex.android.viewability.ui.util.FeatureFlagUtils
import com.quanerex.android.viewability.ui.util.NameSpace
import com.quanerex.android.viewability.ui.util.OmidObj

class ViewabilityConfigurator(
    val version: String,
    val nameSpace: NameSpace
) : Configurable {

    override fun getPriority(): Int = ConfigurableDefaults.defaultPriority(this)

    override fun configure(context: Context) {
        OmidObj.configure(context, version, nameSpace.name)
        FeatureFlagUtils.configure(nameSpace)
    }
}
