/*
 * Immutable holder; progress is required, the other three have defaults.
 */
package app.progressbar

import app.resources.ColorIds

data class AttrsProgressBarComponent(
    val progress: Int?,
    val title: String? = null,
    val color: Int = ColorIds.progressColor,
    val schedule: String? = null,
)
