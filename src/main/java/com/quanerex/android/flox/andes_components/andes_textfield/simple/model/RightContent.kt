/*
 * Serializable model pairing a type string with optional RightContentData; both default to null.
 */
package com.quanerex.android.flox.andes_components.andes_textfield.simple.model

import com.quanerex.android.commons.serialization.annotations.Model

import java.io.Serializable

@Model
data class RightContent(val type: String? = null, val data: RightContentData? = null) : Serializable
