/*
 * Acts as a Configurable. configure hands CoreModule.overrideCoreFactory a lambda that builds a
 * ContactsManagerImpl for the ContactsManager type.
 */
package com.quanerex.android.mobile_contacts.core.configurator

import android.content.Context
import app.configuration.ConfigurableDefaults
import com.quanerex.android.configuration.manager.Configurable
import com.quanerex.android.mobile_contacts.core.manager.ContactsManagerImpl
import contacts.ContactsManager
import app.di3.CoreModule

internal class ContactsConfigurator (
) : Configurable {
    override fun configure(context: Context) {
        // Registers ContactsManagerImpl as the factory for ContactsManager
        CoreModule.overrideCoreFactory<ContactsManager> {
            ContactsManagerImpl()
        }
    }

    /**
     * The priority comes from ConfigurableDefaults for this instance, not from a fixed number.
     */
    override fun getPriority(): Int {
        return ConfigurableDefaults.defaultPriority(this)
    }
}
