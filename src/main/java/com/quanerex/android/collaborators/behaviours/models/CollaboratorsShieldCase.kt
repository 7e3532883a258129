package com.quanerex.android.collaborators.behaviours.models

/**
 * Content of a collaborators' shield: texts and the image resource it shows.
 */
data class CollaboratorsShieldCase(
    val title: String,
    val subtitle: String,
    val image: Int
)
