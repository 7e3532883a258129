/*
 * Registers how the native bridge for a web page is built: each native capability (permissions,
 * dialogs, refresh, back handling, toolbar, logging and others) gets its own binding, and a final
 * factory assembles them all into one NativeApiImpl. Host objects that a screen may lack, such as
 * the WebKitView, Fragment, Uri and View, are resolved with getOrNull, so the APIs built from them
 * receive null when no such object is available.
 */
package com.quanerex.android.mivitra.page.di

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cf0.DiModule
import com.quanerex.android.mivitra.core.WebKitView
import com.quanerex.android.mivitra.component.ComponentHolder
import com.quanerex.android.mivitra.page.ui.BellowToolbarViewNativeApiImpl
import com.quanerex.android.mivitra.page.ui.ToolbarPresenter
import com.quanerex.android.mivitra.pagenativeactions.api.BackCallbackApi
import com.quanerex.android.mivitra.pagenativeactions.api.PermissionsNativeApi
import com.quanerex.android.mivitra.pagenativeactions.api.ToolBarApi
import com.quanerex.android.mivitra.utils.network.monitor.WebkitNetworkMonitor
import com.quanerex.android.mivitra.utils.network.monitor.NetworkMonitorProvider
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import ac0.ActionsImpl
import cc0.ApiHolder
import cc0.ComponentApi
import cc0.LoggerConfig
import gw.ConfigApi
import hc0.ScrollState
import md0.NavigationImpl
import mf0.NetworkStatus
import oe0.ActionsApi
import oe0.BellowToolbarApi
import oe0.DialogPresenterApi
import oe0.NavigationApi
import oe0.NativeLogger
import oe0.ProgressApi
import oe0.RefreshApi
import oe0.RefreshConfig
import oe0.ScrollApi
import oe0.ToolbarState
import oe0.UriApi
import oe0.ViewApi
import od0.NativeApiImpl
import pp0.BackPressHandler
import re0.WebKitViewProvider
import ue0.ToolbarHolder
import we0.ScriptApi
import xc0.DefaultDialog
import xc0.DialogCloser
import xc0.DialogHost
import xc0.DialogPresenter
import xc0.NativeDialog

internal val nativeApiModule =
    DiModule {
        // The provider receives the WebKitView as possibly null, so code using it has to handle a
        // page without a web view.
        factory { WebKitViewProvider(getOrNull<WebKitView>()) }
        factory { ToolbarHolder() }
        factory {
            PermissionsNativeApi(
                fragment = getOrNull<Fragment>(),
                context = get<Context>(),
            )
        }
        // ComponentApi is registered under the RefreshConfig type and wraps a ComponentHolder that
        // may be null.
        factoryOf<RefreshConfig> { ComponentApi(getOrNull<ComponentHolder>()) }
        // The dialog is chosen in three steps. An activity that is a DialogHost supplies its own
        // dialog. Otherwise, or if provideDialog returns null, the configured dialogFactory is
        // called with the activity. If there is no factory or it returns null, a DefaultDialog is
        // built.
        factory<NativeDialog> {
            val activity = get<FragmentActivity>()
            val config = get<LoggerConfig>()
            val closer = get<DialogCloser>()
            (activity as? DialogHost)?.provideDialog()
                ?: config.dialogFactory?.invoke(activity)
                ?: DefaultDialog(activity, config, closer)
        }
        factory<DialogPresenterApi> {
            DialogPresenter(
                dialog = get(),
                hostConfig = get(),
                dialogCloser = get(),
            )
        }
        factory {
            RefreshApi(
                configProvider = get(),
                swipeRefreshLayoutOnRefreshListener = get(),
                webKitView = getOrNull<WebKitView>(),
                refreshConfig = get(),
            )
        }
        // All four dependencies are optional, so back handling can be built without a fragment,
        // web view or BackPressHandler.
        factory {
            BackCallbackApi(
                fragmentLifecycleOwner = getOrNull(),
                webKitView = getOrNull<WebKitView>(),
                fragment = getOrNull<Fragment>(),
                backPressHandler = getOrNull<BackPressHandler>(),
            )
        }
        // ToolBarApi and the below-toolbar API both take a ToolbarHolder through get().
        factory {
            ToolBarApi(
                toolbar = get<MeliToolbar>(),
                activity = get<FragmentActivity>(),
                toolbarHolder = get(),
            )
        }
        // rootView is null either when no Fragment is resolved or when the fragment's view does
        // not exist yet or has been destroyed.
        factory<BellowToolbarApi> {
            BellowToolbarViewNativeApiImpl(
                rootView = getOrNull<Fragment>()?.view,
                layoutInflater = get(),
                actionToolbar = get(),
                toolbarHolder = get(),
            )
        }
        // The presenter is registered under ToolbarState. Its second argument is taken from the
        // api property of the resolved ApiHolder, not from a separate binding.
        factoryOf<ToolbarState> { ToolbarPresenter(get(), get<ApiHolder>().api) }
        factoryOf<ActionsApi> { ActionsImpl() }
        factoryOf<NavigationApi> {
            getOrNull<LoggerConfig>()
            NavigationImpl(null)
        }
        // The log tag is read from LoggerConfig each time a logger is built.
        factory {
            val logTag = get<LoggerConfig>().logTag
            getOrNull<LoggerConfig>()
            NativeLogger(logTag, null)
        }
        factory<ScrollApi> { ScrollState() }
        factory { UriApi(getOrNull<Uri>()) }
        factory { ViewApi(getOrNull<View>()) }
        factory { WebkitNetworkMonitor(context = get<Context>()) }
        // This is the only binding in the module declared with singleOf rather than factory or
        // factoryOf. It wraps the WebkitNetworkMonitor from the factory above together with an
        // optional second dependency.
        singleOf<NetworkStatus> { NetworkMonitorProvider(get<WebkitNetworkMonitor>(), getOrNull()) }
        // Aggregates every API bound above into one object. Apart from the WebKitView, only
        // progressApi is resolved with getOrNull, so it is the only optional API here.
        factory {
            NativeApiImpl(
                activity = get<FragmentActivity>(),
                context = get<Context>(),
                webkitView = getOrNull<WebKitView>(),
                permissionsApi = get<PermissionsNativeApi>(),
                dialogPresenterApi = get<DialogPresenterApi>(),
                refreshApi = get<RefreshApi>(),
                webKitViewProvider = get<WebKitViewProvider>(),
                toolBarApi = get<ToolBarApi>(),
                configApi = get<ConfigApi>(),
                backCallbackApi = get<BackCallbackApi>(),
                bellowToolbarApi = get<BellowToolbarApi>(),
                logger = get<NativeLogger>(),
                scrollApi = get<ScrollApi>(),
                uriApi = get<UriApi>(),
                viewApi = get<ViewApi>(),
                toolbarState = get<ToolbarState>(),
                scriptApi = get<ScriptApi>(),
                progressApi = getOrNull<ProgressApi>(),
                navigationApi = get<NavigationApi>(),
                actionsApi = get<ActionsApi>(),
            ).apply {
                // The network status is assigned to a property after construction through apply
                // instead of being passed to the constructor.
                networkStatus = get<NetworkStatus>()
            }
        }
    }
