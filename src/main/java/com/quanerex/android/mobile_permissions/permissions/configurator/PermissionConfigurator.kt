package com.quanerex.android.mobile_permissions.permissions.configurator

import android.content.Context
import com.quanerex.android.configuration.manager.Configurable
import com.quanerex.android.mobile_permissions.permissions.PermissionManagerHolder
import app.di3.CoreModule
import service.PermissionService

/**
 * Each configure call replaces the PermissionService factory, and the factory keeps the context
 * passed here, so instances it builds use the last configured context.
 */
internal class PermissionConfigurator : Configurable {

    override fun configure(context: Context) {
        // Registers the permission service implementation as a factory in the core module
        CoreModule.overrideCoreFactory<PermissionService> { PermissionManagerHolder(context) }
    }
}
