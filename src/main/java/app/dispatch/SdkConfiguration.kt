/*
 * Converts the startup inputs, which hold the full credential list, into the inputs for one
 * credential store.
 */
package app.dispatch

import app.credentials.CredentialStore

/**
 * Every other field is copied over as is; the list of credentials is left out and [credentials] is
 * used in its place.
 */
fun SDKConfigurationData.toConfiguratorData(credentials: CredentialStore) =
    SDKConfiguratorData(
        context = context,
        monitoringContext = monitoringContext,
        core = core,
        credentials = credentials,
        userConfiguration = userConfiguration,
        observabilitySession = observabilitySession,
        samplingRule = samplingRule,
        appBuildInfo = appBuildInfo,
        attributesValues = attributesValues,
        frontendSessionManager = frontendSessionManager,
        priorityLowEnabler = priorityLowEnabler,
    )
