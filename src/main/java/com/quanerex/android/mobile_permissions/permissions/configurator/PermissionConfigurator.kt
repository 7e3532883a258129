package com.quanerex.android.mobile_permissions.permissions.configurator

import android.content.Context
import app.configuration.ConfigurableDefaults
import com.quanerex.android.configuration.manager.Configurable
import com.quanerex.android.mobile_permissions.permissions.PermissionManagerHolder
import app.di3.CoreModule
import permissionprovider.PermissionManagerProvider

/**
 * Each configure call replaces the PermissionManagerProvider factory, and the factory keeps the context
 * passed here, so instances it builds use the last configured context.
 */
internal class PermissionConfigurator : Configurable {
    override fun getPriority() = ConfigurableDefaults.defaultPriority(this)

    override fun configure(context: Context) {
        // Registers the permission service implementation as a factory in the core module
        CoreModule.overrideCoreFactory<PermissionManagerProvider> { PermissionManagerHolder(context) }
    }
}
