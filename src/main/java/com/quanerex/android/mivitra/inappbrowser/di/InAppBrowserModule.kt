/*
 * Declares how the in-app browser's objects are built by the container. Factories build a new
 * config, launcher, CID provider and behaviour handler on each resolve, while the storage and the
 * state config are singles. The config needs the Uri and Context that the activity registers, and
 * the handler is built from a CID provider and the shared state config.
 */
package com.quanerex.android.mivitra.inappbrowser.di

import android.content.Context
import android.net.Uri
import cid.CidProvider
import config.InAppBrowserConfig
import di2.DependencyContainer
import handler.InAppBrowserBehaviourHandler
import launcher.InAppBrowserLauncher
import state.BrowserStateConfig
import storage.StateStorage
import java.util.UUID

@JvmField
val inAppBrowserModule = DependencyContainer.createModule {
    factory(InAppBrowserConfig::class.java) { scope ->
        InAppBrowserConfig(
            uri = scope.peek(Uri::class.java),
            context = scope.resolve(Context::class.java)!!
        )
    }
    factory(InAppBrowserLauncher::class.java) { scope ->
        InAppBrowserLauncher(
            browserConfig = scope.resolve(InAppBrowserConfig::class.java)!!,
            behaviourHandler = scope.resolve(InAppBrowserBehaviourHandler::class.java)!!
        )
    }
    // Registers the StateStorage object itself as the single instance.
    single(StateStorage::class.java) { StateStorage }
    single(BrowserStateConfig::class.java) { scope ->
        BrowserStateConfig(
            stateStorage = scope.resolve(StateStorage::class.java)!!
        )
    }
    // Because this is a factory, each new behaviour handler receives a provider with a fresh
    // random UUID.
    factory(CidProvider::class.java) { scope ->
        CidProvider(
            applicationId = UUID.randomUUID().toString()
        )
    }

    factory(InAppBrowserBehaviourHandler::class.java) { scope ->
        InAppBrowserBehaviourHandler(
            cidProvider = scope.resolve(CidProvider::class.java)!!,
            config = scope.resolve(BrowserStateConfig::class.java)!!
        )
    }
}
