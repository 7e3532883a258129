package com.quanerex.android.commons.site.configurator

import android.content.Context
import app.configuration.ConfigurableDefaults
import com.quanerex.android.configuration.manager.Configurable
import app.events4.overrideCoreSingle
import app.locale.SetterDataSource
import login.setter.LoginSetterPresenter
import policy.CommonsService

/**
 * Configurator for the CommonsService
 */
class SiteCommonsConfigurator(setterDataSource: SetterDataSource? = null) : Configurable {
    override fun getPriority() = ConfigurableDefaults.defaultPriority(this)


    /**
     * The setterDataSource constructor argument is not used here; configure only replaces the core
     * CommonsService binding.
     */
    override fun configure(context: Context) {
        overrideCoreSingle<CommonsService> {
            // The presenter is built with a null argument and is returned by the lambda as the
            // CommonsService.
            val presenter = LoginSetterPresenter(null)
            presenter
        }
    }
}
