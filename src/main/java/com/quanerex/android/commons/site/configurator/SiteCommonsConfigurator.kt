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
class SiteCommonsConfigurator(private val setterDataSource: SetterDataSource? = null) : Configurable {
    override fun getPriority() = ConfigurableDefaults.defaultPriority(this)


    /**
     * The setterDataSource constructor argument is passed to the presenter; configure replaces the core
     * CommonsService binding.
     */
    override fun configure(context: Context) {
        overrideCoreSingle<CommonsService> {
            // The presenter is built with the supplied data source and is returned by the lambda as the
            // CommonsService.
            LoginSetterPresenter(setterDataSource)
        }
    }
}
