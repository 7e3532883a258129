package com.quanerex.android.mivitra.inappbrowser.di

import android.content.Context
import android.net.Uri
import cid.CidProvider
import config.InAppBrowserConfig
import dependencies.DiModule
import handler.InAppBrowserBehaviourHandler
import launcher.InAppBrowserLauncher
import state.BrowserStateConfig
import storage.StateStorage
import java.util.UUID

@JvmField
val inAppBrowserModule = DiModule {
    // The URI may be absent, so it is optional here, while a Context must always be bound.
    factoryOf(InAppBrowserConfig::class.java) { scope ->
        InAppBrowserConfig(
            uri = scope.getOrNull(Uri::class.java),
            context = scope.get(Context::class.java)
        )
    }
    factoryOf(InAppBrowserLauncher::class.java) { scope ->
        InAppBrowserLauncher(
            browserConfig = scope.get(InAppBrowserConfig::class.java),
            behaviourHandler = scope.get(InAppBrowserBehaviourHandler::class.java)
        )
    }
    // StateStorage is an object, so the single binding always returns that same instance.
    singleOf(StateStorage::class.java) { StateStorage }
    singleOf(BrowserStateConfig::class.java) { scope ->
        BrowserStateConfig(
            stateStorage = scope.get(StateStorage::class.java)
        )
    }
    // A factory, so every resolution gets a fresh random application id.
    factoryOf(CidProvider::class.java) { scope ->
        CidProvider(
            applicationId = UUID.randomUUID().toString()
        )
    }

    // Each handler gets its own CidProvider but shares the single BrowserStateConfig.
    factoryOf(InAppBrowserBehaviourHandler::class.java) { scope ->
        InAppBrowserBehaviourHandler(
            cidProvider = scope.get(CidProvider::class.java),
            config = scope.get(BrowserStateConfig::class.java)
        )
    }
}
