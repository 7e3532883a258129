/*
 * Forms a recursive tree: each section has a type, a loosely typed value map, and optional child
 * sections.
 */
package com.quanerex.android.cardsminicard.cardwidget.models

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class SectionModel (
    val type: String,
    val value: Map<String, *>,
    val sections: List<SectionModel>?
)
