/*
 * Holds a title, an input label and an optional extra argument that defaults to null.
 */
package com.quanerex.android.login

data class IdentificationConfig(
    val title: String,
    val inputLabel: String,
    val extraArgument: String? = null,
)
