package com.quanerex.android.flox.engine.setup

import java.io.Serializable

/**
 * Relation between a brick type and it's data class.
 */
data class DataTypesRecord(
    val brickType: String,
    val dataClass: Class<*>
) : Serializable
