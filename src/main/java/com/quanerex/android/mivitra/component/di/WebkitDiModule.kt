/*
 * Registers how the page's native-action dependencies are built, then assembles them into a
 * WebKitSolmeVio bound as WebKitActionContext. Each definition is a lambda that receives a locator
 * and pulls its own inputs. Required inputs use resolve, and optional ones use peekOrNull, whose
 * results feed nullable or safe-called parameters. Context, WebKitView, WebkitComponentView,
 * WebkitComponentAppConfig and CoroutineScope are consumed here but not registered in this
 * function, so the container must supply them. Several definitions chain: NetworkMonitor needs
 * WebkitNetworkMonitor, ContactsApi needs GalleryImageHandler, and the final WebKitActionContext
 * pulls nearly every other binding.
 */
package com.quanerex.android.mivitra.component.di

import actioninfo.DefaultNativeActionInfo
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.h_2
import app.webkit.config.WebkitComponentAppConfig
import com.quanerex.android.mivitra.component.WebkitComponentView
import com.quanerex.android.mivitra.core.WebKitView
import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.handler.GalleryImageHandler
import com.quanerex.android.mivitra.pagenativeactions.api.AppInfoApi
import com.quanerex.android.mivitra.pagenativeactions.api.ContactsApi
import com.quanerex.android.mivitra.pagenativeactions.api.ContactsNativeApiImpl
import com.quanerex.android.mivitra.pagenativeactions.api.Dismissible
import com.quanerex.android.mivitra.pagenativeactions.api.ModalNativeApi
import com.quanerex.android.mivitra.pagenativeactions.api.NativeActionInfo
import com.quanerex.android.mivitra.pagenativeactions.api.PermissionsNativeApi
import com.quanerex.android.mivitra.pagenativeactions.api.ShareContent
import com.quanerex.android.mivitra.pagenativeactions.api.ShareNativeApi
import com.quanerex.android.mivitra.pagenativeactions.api.UrlPermissionChecker
import com.quanerex.android.mivitra.pagenativeactions.api.ViewHeightApi
import com.quanerex.android.mivitra.utils.network.monitor.NetworkMonitor
import com.quanerex.android.mivitra.utils.network.monitor.WebkitNetworkMonitor
import com.quanerex.android.mivitra.utils.network.monitor.WebkitNetworkMonitorNativeApiImpl
import app.events6.EventSubscriptionManager
import app.webkit.solmevio.WebKitSolmeVio
import kotlinx.coroutines.CoroutineScope
import webkit.pageactions.WebkitActionHandler
import webkit.pageactions.WebkitPageActions
import webkit4.AllowlistPageAction
import di2.DependencyContainer
import di2.DependencyModule

/**
 * Builds the container by running registerDefinitions on the provider's receiver module, so every
 * binding below is added during that call.
 */
val module = DependencyContainer.forProvider { registerDefinitions(this) }

fun registerDefinitions(module: DependencyModule) {
    module.addFactory(
        EventSubscriptionManager::class.java,
    ) { locator ->
        EventSubscriptionManager(
            webView = locator.peekOrNull(WebKitView::class.java),
        )
    }

    module.addFactory(
        PermissionsNativeApi::class.java,
    ) { locator ->
        PermissionsNativeApi(
            fragment = locator.peekOrNull(Fragment::class.java),
            context = locator.resolve(Context::class.java),
        )
    }

    // The config is resolved twice, once per field. The user agent comes out null when the config
    // has no userAgentProvider, because of the safe call.
    module.addFactory(AppInfoApi::class.java) { locator ->
        AppInfoApi(
            appScheme = locator.resolve(WebkitComponentAppConfig::class.java).appSchema,
            userAgent = locator.resolve(WebkitComponentAppConfig::class.java).userAgentProvider?.userAgent(""),
        )
    }

    module.addFactory(ViewHeightApi::class.java) { locator ->
        ViewHeightApi(
            webkitComponentView = locator.resolve(WebkitComponentView::class.java),
        )
    }

    // ShareContent is bound to a WebkitPageActions instance through addSingleton rather than
    // addFactory. The component view is looked up with peekOrNull and may be absent.
    module.addSingleton(
        ShareContent::class.java,
    ) { locator ->
        WebkitPageActions(
            webkitComponentView = locator.peekOrNull(WebkitComponentView::class.java),
        )
    }

    // Dismissible is bound to WebkitActionHandler, which takes the same optional component view as
    // the ShareContent binding.
    module.addSingleton(
        Dismissible::class.java,
    ) { locator ->
        WebkitActionHandler(
            webkitComponentView = locator.peekOrNull(WebkitComponentView::class.java),
        )
    }

    module.addFactory(
        NativeActionInfo::class.java,
    ) {
        DefaultNativeActionInfo()
    }

    // The validator passed in is null either when no config is found or when the config has no
    // urlAuthorizedValidator.
    module.addFactory(
        UrlPermissionChecker::class.java,
    ) { locator ->
        AllowlistPageAction(locator.peekOrNull(WebkitComponentAppConfig::class.java)?.urlAuthorizedValidator)
    }

    module.addFactory(
        WebkitNetworkMonitor::class.java,
    ) { locator ->
        WebkitNetworkMonitor(locator.resolve(Context::class.java))
    }

    // Wraps the WebkitNetworkMonitor factory output together with a resolved CoroutineScope, so
    // both must be available when this singleton is first requested.
    module.addSingleton(
        NetworkMonitor::class.java,
    ) { locator ->
        WebkitNetworkMonitorNativeApiImpl(
            webkitNetworkMonitor = locator.resolve(WebkitNetworkMonitor::class.java),
            scope = locator.resolve(CoroutineScope::class.java),
        )
    }

    // Registered under its fully qualified name, which is the same GalleryImageHandler class that
    // is imported and that ContactsApi resolves below.
    module.addFactory(
        com.quanerex.android.mivitra.pagenativeactions.actions.useractions.handler.GalleryImageHandler::class.java,
    ) {
        GalleryImageHandler()
    }

    // ContactsNativeApiImpl obtains its GalleryImageHandler through the factory registered just
    // above.
    module.addFactory(
        ContactsApi::class.java,
    ) { locator ->
        ContactsNativeApiImpl(
            context = locator.resolve(Context::class.java),
            scope = locator.resolve(CoroutineScope::class.java),
            galleryImageHandler = locator.resolve(GalleryImageHandler::class.java),
        )
    }

    module.addSingleton(
        ShareNativeApi::class.java,
    ) {
        ShareNativeApi()
    }

    // Only activity, activityResultRegistrar and modalNativeApi are optional here; every other
    // argument uses resolve and must therefore be resolvable. ShareContent, Dismissible,
    // NetworkMonitor and ShareNativeApi come from addSingleton registrations, while the others
    // come from addFactory registrations.
    module.addFactory(
        WebKitActionContext::class.java,
    ) { locator ->
        WebKitSolmeVio(
            activity = locator.peekOrNull(h_2::class.java),
            applicationContext = locator.resolve(Context::class.java),
            webKitView = locator.resolve(WebKitView::class.java),
            permissionsNativeApi = locator.resolve(PermissionsNativeApi::class.java),
            eventSubscriptionManager = locator.resolve(EventSubscriptionManager::class.java),
            activityResultRegistrar = locator.peekOrNull(com.quanerex.android.mivitra.pagenativeactions.utils.registerforactivity.ActivityResultRegistrar::class.java),
            appInfoApi = locator.resolve(AppInfoApi::class.java),
            dismissible = locator.resolve(Dismissible::class.java),
            shareContent = locator.resolve(ShareContent::class.java),
            viewHeightApi = locator.resolve(ViewHeightApi::class.java),
            nativeActionInfo = locator.resolve(NativeActionInfo::class.java),
            modalNativeApi = locator.peekOrNull(ModalNativeApi::class.java),
            urlPermissionChecker = locator.resolve(UrlPermissionChecker::class.java),
            networkMonitor = locator.resolve(NetworkMonitor::class.java),
            contactsApi = locator.resolve(ContactsApi::class.java),
            shareNativeApi = locator.resolve(ShareNativeApi::class.java),
        )
    }
}
