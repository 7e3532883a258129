/*
 * Binds ContactProvider to a FakeContactProvider instance in the core dependency module.
 */
package di.modules

import app.welvetix.ContactProvider
import app.welvetix.FakeContactProvider
import di.BaseDependencyModule

object CoreModule : BaseDependencyModule() {
    val module =
        coreFactory<ContactProvider> {
            FakeContactProvider()
        }
}
