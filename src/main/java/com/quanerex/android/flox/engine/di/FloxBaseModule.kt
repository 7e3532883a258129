/*
 * Builds the dependency module that tells the container how to create the flow engine's helpers,
 * managers and shared objects. Most entries go through bindFactory and a few through addSingleton.
 * Some lambdas call resolve() to fetch their own dependencies from the container, so those
 * dependencies must also be registered when resolution happens.
 */
package com.quanerex.android.flox.engine.di

import app.jalvotra.FloxInstanceProvider
import app.jalvotra.FloxManager
import app.callerix.FloxMetadataReporter
import config.header.NavigationConfigHolder
import com.quanerex.android.flox.engine.BrickHelper
import com.quanerex.android.flox.engine.FloxConfiguration
import com.quanerex.android.flox.engine.forms.FormsManager
import com.quanerex.android.flox.engine.forms.validations.DefaultFormValidationStatusManagerImpl
import com.quanerex.android.flox.engine.setup.factory.FloxSharedInstancesFactory
import com.quanerex.android.flox.engine.storage.forms.DefaultFormStorageImpl
import com.quanerex.android.flox.flows.overlay.FlowFloxOverlayAdministrator
import com.quanerex.android.flox.utils.BehaviourFactory
import com.quanerex.android.flox.utils.BehaviourRegistrar
import com.quanerex.android.flox.utils.FloxCacheHelper
import com.quanerex.android.flox.utils.TrackingUtils
import com.quanerex.android.flox.utils.FloxJsonParser
import com.quanerex.android.flox.utils.FloxRequestHelper
import com.quanerex.android.flox.utils.FloxResourceHelper
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import di2.DependencyContainer
import di2.resolve
import permissions.events.PermissionsListener

val floxDefaultModule = DependencyContainer.createModule {

    bindFactory<BrickHelper> { BrickHelper() }
    // The argument type for resolve() is inferred from BehaviourFactory's constructor parameter.
    bindFactory { BehaviourFactory(resolve()) }
    bindFactory { BehaviourRegistrar() }
    bindFactory { TrackingUtils() }
    bindFactory<FloxJsonParser> { FloxJsonParser() }
    bindFactory<FloxConfiguration> { FloxConfiguration() }
    bindFactory<FloxInstanceProvider> { FloxManager() }
    addSingleton { FloxSharedInstancesFactory() }

    bindFactory { FloxRequestHelper(resolve()) }
    bindFactory { FloxCacheHelper() }
    addSingleton { DefaultFormStorageImpl() }
    addSingleton { DefaultFormValidationStatusManagerImpl() }
    // The type arguments ask for the concrete storage and validation classes, which match the
    // addSingleton registrations just above.
    bindFactory { FormsManager(resolve<DefaultFormStorageImpl>(), resolve<DefaultFormValidationStatusManagerImpl>()) }

    bindFactory { FloxMetadataReporter() }
    bindFactory { FloxResourceHelper() }
    bindFactory { FlowFloxOverlayAdministrator() }
    bindFactory { PermissionsListener() }
    // FeatureFlagChecker and NavigationConfigHolder are referenced as values, not constructed, so
    // the registered object is that existing instance.
    addSingleton { FeatureFlagChecker }

    addSingleton { NavigationConfigHolder }
}
