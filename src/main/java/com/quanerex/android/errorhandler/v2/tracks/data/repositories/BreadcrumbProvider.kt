/*
 * Converts the screens recorded in the container's tracking data into a Breadcrumb of AppView
 * entries, and reads the active screen for the app name and version.
 */
package com.quanerex.android.errorhandler.v2.tracks.data.repositories

import app.logging.ContainerHolder
import com.quanerex.android.errorhandler.v2.tracks.dto.AppView
import com.quanerex.android.errorhandler.v2.tracks.dto.Breadcrumb

internal class BreadcrumbProvider(
    private val appMonitoring: ContainerHolder
) {
    fun buildBreadcrumb(): Breadcrumb {
        // The AppView list keeps the order in which navigatedScreens returns the screens.
        val views = appMonitoring.trackingData.navigatedScreens().map {
            AppView(it.name, it.module)
        }
        return Breadcrumb(views)
    }

    fun getAppName(): String = appMonitoring.trackingData.activeScreen().module

    fun getAppVersion(): String = appMonitoring.trackingData.activeScreen().name
}
