/*
 * Holds the interceptors a web component uses and, through the setup function, turns them into the
 * per-event lists of an interceptor builder. Each time setup runs, it reads config.interceptors
 * again. For each of before load, bridge connected, load started, load finished, error and
 * navigation, it merges a fixed list of the component's own interceptors with the configured ones
 * through ListMerger.merge, passing 2 as the third argument. For override URL and resource
 * requests the component has none of its own, so the first argument is null and the third is 3.
 */
package com.quanerex.android.mivitra.component.startup

import appconfig.AppConfig
import beforeload.AppThemeInterceptor
import beforeload.BridgeJsVersionInterceptor
import beforeload.LogBeforeLoadInterceptor
import beforeload.MeliSessionIdHeaderInterceptor
import beforeload.SetLoadingSpinnerInterceptor
import beforeload.UserAgentHeaderInterceptor
import beforeload.WebkitLandingHeaderInterceptor
import bridgeconnected.LogOnBridgeJsConnectedInterceptor
import bridgeconnected.UpdateWebAppInfoInterceptor
import com.quanerex.android.mivitra.component.interceptors.beforeloadurl.AuthenticationBeforeLoadUrlInterceptor
import com.quanerex.android.mivitra.component.interceptors.loadfinished.CoreLoadFinishedInterceptor
import com.quanerex.android.mivitra.component.interceptors.navigation.ComponentNavigationInterceptor
import componentconfig.ComponentConfig
import interceptors.BeforeLoadInterceptor
import interceptors.BridgeConnectedInterceptor
import interceptors.LoadFinishedInterceptor
import interceptors.LoadStartedInterceptor
import interceptors.NavigationInterceptor
import lists.ListMerger
import loaderror.CoreErrorInterceptor
import loadfinished.FitToHeightComponentOnLoadFinishedInterceptor
import loadfinished.LogLoadFinishedInterceptor
import loadstarted.LogLoadStartedInterceptor
import logger.ComponentInterceptorsLogger
import nativeversion.WebkitNativeVersionHeaderInterceptor
import setup.SetupBuilder

/**
 * The component's own interceptors are listed in the order written inside setup, so changing their
 * order means editing the matching listOf call. componentInterceptorsLogger appears in the
 * bridge-connected, load-started and navigation lists, so its type must implement all three
 * interceptor interfaces. logLoadFinishedInterceptor is a plain constructor parameter, not a
 * property. It stays reachable because the setup lambda is created in a property initializer and
 * captures it. The error list is the only one that names no interface, so its element type is
 * inferred from coreErrorInterceptor alone.
 */
class ComponentInterceptorConfig(
    val config: ComponentConfig,
    appConfig: AppConfig,
    val appThemeInterceptor: AppThemeInterceptor,
    val setLoadingSpinnerInterceptor: SetLoadingSpinnerInterceptor,
    val webkitNativeVersionHeaderInterceptor: WebkitNativeVersionHeaderInterceptor,
    val authenticationBeforeLoadUrlInterceptor: AuthenticationBeforeLoadUrlInterceptor,
    val meliSessionIdHeaderInterceptor: MeliSessionIdHeaderInterceptor,
    val userAgentHeaderInterceptor: UserAgentHeaderInterceptor,
    val bridgeJsVersionInterceptor: BridgeJsVersionInterceptor,
    val webkitLandingHeaderInterceptor: WebkitLandingHeaderInterceptor,
    val logBeforeLoadInterceptor: LogBeforeLoadInterceptor,
    val logOnBridgeJsConnectedInterceptor: LogOnBridgeJsConnectedInterceptor,
    val updateWebAppInfoInterceptor: UpdateWebAppInfoInterceptor,
    val logLoadStartedInterceptor: LogLoadStartedInterceptor,
    logLoadFinishedInterceptor: LogLoadFinishedInterceptor,
    val fitToHeightComponentOnLoadFinishedInterceptor: FitToHeightComponentOnLoadFinishedInterceptor,
    val coreLoadFinishedInterceptor: CoreLoadFinishedInterceptor,
    val coreErrorInterceptor: CoreErrorInterceptor,
    val componentNavigationInterceptor: ComponentNavigationInterceptor,
    val componentInterceptorsLogger: ComponentInterceptorsLogger
) {
    // Each list is the component's own interceptors merged with the ones from the config.
    val setup: (SetupBuilder.InterceptorsBuilder) -> Unit = {
        it.beforeLoad = ListMerger.merge(
            listOf<BeforeLoadInterceptor>(
                webkitNativeVersionHeaderInterceptor,
                authenticationBeforeLoadUrlInterceptor,
                meliSessionIdHeaderInterceptor,
                userAgentHeaderInterceptor,
                bridgeJsVersionInterceptor,
                webkitLandingHeaderInterceptor,
                logBeforeLoadInterceptor,
                setLoadingSpinnerInterceptor,
                appThemeInterceptor
            ),
            config.interceptors.beforeLoad,
            2
        )

        it.bridgeConnected = ListMerger.merge(
            listOf<BridgeConnectedInterceptor>(
                logOnBridgeJsConnectedInterceptor,
                updateWebAppInfoInterceptor,
                componentInterceptorsLogger
            ),
            config.interceptors.bridgeConnected,
            2
        )

        it.loadStarted = ListMerger.merge(
            listOf<LoadStartedInterceptor>(
                logLoadStartedInterceptor,
                componentInterceptorsLogger
            ),
            config.interceptors.loadStarted,
            2
        )

        it.loadFinished = ListMerger.merge(
            listOf<LoadFinishedInterceptor>(
                logLoadFinishedInterceptor,
                coreLoadFinishedInterceptor,
                fitToHeightComponentOnLoadFinishedInterceptor
            ),
            config.interceptors.loadFinished,
            2
        )

        it.error = ListMerger.merge(
            listOf(
                coreErrorInterceptor
            ),
            config.interceptors.error,
            2
        )

        it.overrideUrl = ListMerger.merge(
            null,
            config.interceptors.overrideUrl,
            3
        )

        it.navigation = ListMerger.merge(
            listOf<NavigationInterceptor>(
                componentInterceptorsLogger,
                componentNavigationInterceptor
            ),
            config.interceptors.navigation,
            2
        )

        it.resourceRequest = ListMerger.merge(
            null,
            config.interceptors.resourceRequest,
            3
        )
    }
}
