/*
 * Holds a video child's display and click data for the player. It is built by
 * PlayerUi.fromTemplate, and videoClicksAnalyticsUrls may contain null entries.
 */
package com.quanerex.android.advertising.adn.presentation.player

data class  PlayerVideoUi (
    val thumbnailUrl: String?,
    val thumbnailContentDescription: String?,
    val videoUrl: String?,
    val finishedVideoButtonText: String?,
    val finishedVideoClicksAnalyticsUrls: List<String>?,
    val finishedVideoClickActionUrl: String?,
    val videoClicksAnalyticsUrls: List<String?>?,
    val videoClickActionUrl: String?,
    val audioLanguages: List<String>?,
)
