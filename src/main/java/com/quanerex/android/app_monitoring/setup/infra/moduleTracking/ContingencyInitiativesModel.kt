/*
 * Data holder with a package name, a Strategy and an app name, each nullable, marked @Model.
 */
package com.quanerex.android.app_monitoring.setup.infra.moduleTracking

import com.quanerex.android.commons.serialization.annotations.Model

@Model
internal data class ContingencyInitiativesModel(
    val `package`: String?,
    val strategy: Strategy?,
    val furyAppName: String?,
)
