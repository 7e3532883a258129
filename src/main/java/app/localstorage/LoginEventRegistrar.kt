/*
 * Wires login and logout events to catalog resolution and sets up local storage in one startup
 * call. register subscribes a listener for "login_finish" and one for "auth_logout", registers the
 * team catalogs, configures StorageProvider with the application catalog and the two mapper
 * factories, and then resolves the catalog with PrimaryPolicy. Afterwards a successful login by a
 * logged-in user resolves it with SecondaryPolicy, and a logout resolves it with TertiaryPolicy.
 */
package app.localstorage

import android.content.Context
import android.os.Bundle
import app.events4.EventDispatcher
import app.events4.EventSubscriber
import app.events4.SubscriberDefaults
import app.routing.CatalogHolder
import app.routing.ParamsProvider
import app.routing.PrimaryPolicy
import app.routing.SecondaryPolicy
import app.routing.TertiaryPolicy
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import mapping.RequestMapper
import mapping.ResponseMapper

object LoginEventRegistrar {

    /**
     * Held in fields so the subscribed objects stay referenced. They are set only inside register,
     * so reading them before initialize throws.
     */
    private lateinit var loginSuccessListener: LoginSuccessListener
    private lateinit var logoutListener: LogoutListener

    /**
     * Only forwards to register. Calling it again subscribes a fresh pair of listeners.
     */
    fun initialize(
        context: Context,
        teamCatalogs: List<ParamsProvider>?,
        kvsStorageFactory: ResponseMapper,
        fileStorageFactory: RequestMapper,
        isUserLogged: () -> Boolean
    ){
        register(
            teamCatalogs,
            kvsStorageFactory,
            fileStorageFactory,
            isUserLogged
        )
    }

    private fun register(
        teamCatalogs: List<ParamsProvider>?,
        kvsStorageFactory: ResponseMapper,
        fileStorageFactory: RequestMapper,
        isUserLogged: () -> Boolean
    ) {
        loginSuccessListener = object : LoginSuccessListener {
            override fun onEvent(bundle: Bundle) {
                // The bundle must hold a String under "event_type", because the unchecked cast
                // fails for a missing or non-String value.
                val eventType = bundle["event_type"] as String
                // "login_finish" bundles with any other event type, or a login while isUserLogged
                // returns false, leave the catalog untouched.
                if ("login_success" == eventType && isUserLogged.invoke()) {
                    CatalogHolder.applicationCatalog.resolveAll(SecondaryPolicy.INSTANCE)
                }
            }

        }
        EventDispatcher.subscribe(
            "login_finish",
            loginSuccessListener
        )
        logoutListener = object : LogoutListener {
            override fun onEvent(bundle: Bundle) {
                // The bundle content is ignored, so any "auth_logout" event triggers resolution.
                CatalogHolder.applicationCatalog.resolveAll(TertiaryPolicy.INSTANCE)
            }
        }
        EventDispatcher.subscribe(
            "auth_logout",
            logoutListener
        )
        // Team catalogs are registered before storage is configured and before the first resolve,
        // so both see them.
        CatalogHolder.registerTeamCatalogs(teamCatalogs)
        // StorageProvider keeps only its first configuration. A repeated call returns false, and
        // that result is not checked here.
        StorageProvider.initialize(
            StorageProvider.Configuration(
                catalog = CatalogHolder.applicationCatalog,
                kvsStorageFactory = kvsStorageFactory,
                fileStorageFactory = fileStorageFactory
            )
        )
        // The initial resolution runs last, after storage has a configuration.
        CatalogHolder.applicationCatalog.resolveAll(PrimaryPolicy.INSTANCE)
    }

    /**
     * Supplies engineClass and threadMode from SubscriberDefaults, so the anonymous listeners
     * above only implement onEvent.
     */
    interface LoginSuccessListener : EventSubscriber {
        override fun onEvent(bundle: Bundle)

        override fun engineClass(): Class<*> = SubscriberDefaults.getEngineClass(this)

        override fun threadMode(): ThreadMode = SubscriberDefaults.getThreadMode(this)
    }

    interface LogoutListener : EventSubscriber {
        override fun onEvent(bundle: Bundle)

        override fun engineClass(): Class<*> = SubscriberDefaults.getEngineClass(this)

        override fun threadMode(): ThreadMode = SubscriberDefaults.getThreadMode(this)
    }
}
