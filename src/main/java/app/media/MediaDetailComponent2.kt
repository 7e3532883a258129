/*
 * Holds a media detail component's data, with season number defaulting to zero. The tag, progress
 * and pill may be absent.
 */
package app.media

import app.pill.model.AttrsPillComponent

data class AttrsMediaDetailComponent(
    val id: String,
    val seasonNumber: Int = 0,
    val image: String,
    val title: String,
    val subtitle: String,
    val tagText: String? = null,
    val description: String,
    val pill: AttrsPillComponent?,
    val progress: Int? = null,
)

/**
 * Another name for the same type, so the two names can be used in place of each other.
 */
typealias MediaDetailComponent2 = AttrsMediaDetailComponent
