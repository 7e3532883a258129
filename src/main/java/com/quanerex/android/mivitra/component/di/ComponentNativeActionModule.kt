/*
 * Registers dependency bindings that assemble the native action API for a web component. The
 * ZendaRaActionsEntry binding builds a ZendaRaActionApi from the other bindings here (permissions,
 * view API, component info, providers, events, extra properties and the network status tracker)
 * plus context and other values not bound in this module. Lookups made with getOrNull mark
 * dependencies that may be absent, such as the fragment or web view, while get requires them. The
 * holder, listeners and network tracker bindings are declared as singles, and the rest as
 * factories.
 */
package com.quanerex.android.mivitra.component.di

import com.quanerex.android.mivitra.core.WebKitView
import com.quanerex.android.mivitra.pagenativeactions.api.PermissionsNativeApi
import com.quanerex.android.mivitra.utils.network.monitor.WebkitNetworkMonitor
import com.quanerex.android.mivitra.utils.network.monitor.WebkitNetworkStatusTracker
import componentproperties.ComponentProperties
import componentproviders.ComponentHolder
import componentproviders.ComponentListeners
import injection.DiModule
import nativeactionapi.ZendaRaActionApi
import nativeactionentries.ZendaRaActionsEntry
import solmevio.ComponentActions
import solmevio.EventsProvider
import solmevio.ExtraPropsProvider
import solmevio.HolderProvider
import solmevio.ListenersProvider
import solmevio.SolmeVioInfo
import networkstatus.NetworkStatusTracker
import webkitviewapi.WebKitViewApi
import componentevents.ComponentEvents
import extraproperties.ExtraProperties

internal val componentNativeActionModule = DiModule {

/**
     * Factories
     */
    factory<ZendaRaActionsEntry> {
        // This is registered under the ZendaRaActionsEntry type, so requests for the entry receive
        // this API. The fragment, activity results and registry may be null.
        ZendaRaActionApi(
            fragment = getOrNull(),
            context = get(),
            webKitView = get(),
            permissionsNativeApi = get(),
            webkitViewApi = get(),
            activityResults = getOrNull(),
            solmeVioInfo = get(),
            listenersProvider = get(),
            holderProvider = get(),
            actionsProvider = get(),
            eventsProvider = get(),
            registry = getOrNull(),
            extraPropsProvider = get(),
            networkStatusTracker = get()
        )
    }

    factory {
        WebKitViewApi(
            webKitView = getOrNull()
        )
    }

    factory {
        PermissionsNativeApi(
            fragment = getOrNull(),
            context = get()
        )
    }

    factory {
        // userAgent is null when the properties have no provider. A missing view or original agent
        // passes an empty string to withUserAgent.
        SolmeVioInfo(
            id = get<ComponentProperties>().id,
            userAgent = get<ComponentProperties>().userAgentProvider?.withUserAgent(
                getOrNull<WebKitView>()?.originalUserAgent.orEmpty()
            )
        )
    }

    factory {
        ComponentActions(
            component = get()
        )
    }

    factory<EventsProvider> {
        ComponentEvents()
    }

    factory<ExtraPropsProvider> {
        // Unlike SolmeVioInfo, the properties are optional here, so customExtra is null when none
        // are bound.
        ExtraProperties(
            customExtra = getOrNull<ComponentProperties>()?.extra
        )
    }

    factory {
        WebkitNetworkMonitor(
            context = get()
        )
    }

/**
     * Singles
     */

    single<HolderProvider> {
        ComponentHolder(
            component = getOrNull()
        )
    }

    single<ListenersProvider> {
        ComponentListeners(
            component = getOrNull()
        )
    }

    single<NetworkStatusTracker> {
        WebkitNetworkStatusTracker(
            networkMonitor = get(),
            tagScope = get()
        )
    }
}
