/*
 * Holds the install-time hashes and the count of packages older than seven days.
 */
package com.quanerex.android.devices_sdk.devices.features

data class PopularAppsData(
    val popularAppsHashes: List<String>,
    val oldPopularAppsCount: Int
)
