package com.quanerex.android.mobile_contacts.core.configurator

import android.content.Context
import com.quanerex.android.configuration.manager.Configurable
import com.quanerex.android.mobile_contacts.core.manager.ContactsManagerImpl
import contacts.ContactsManager
import di.modules.CoreModule

internal class ContactsConfigurator (
) : Configurable {
    override fun configure(context: Context) {
        // Registers ContactsManagerImpl as the factory for ContactsManager
        CoreModule.container.overrideCoreFactory<ContactsManager> {
            ContactsManagerImpl()
        }
    }

    override fun getPriority(): Int {
        return super.getPriority()
    }
}
