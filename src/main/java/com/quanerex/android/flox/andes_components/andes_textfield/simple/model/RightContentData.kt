/*
 * Serializable model of right-side content settings: text, title, icon, color, position,
 * accessibility text and an optional FloxEvent.
 */
package com.quanerex.android.flox.andes_components.andes_textfield.simple.model

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent

import java.io.Serializable

/**
 * Every field defaults to null except value, which defaults to false.
 */
@Model
data class RightContentData(
    val text: String? = null,
    val title: String? = null,
    val type: String? = null,
    val position: String? = null,
    val accessibilityText: String? = null,
    val value: Boolean? = false,
    val indeterminate: Boolean? = null,
    val icon: String? = null,
    val color: String? = null,
    val event: FloxEvent<*>? = null
) : Serializable
