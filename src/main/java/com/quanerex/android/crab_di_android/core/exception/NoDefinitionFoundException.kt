/*
 * Internal exception that carries only a caller-supplied message and no cause.
 */
package com.quanerex.android.crab_di_android.core.exception

internal class NoDefinitionFoundException(
    message: String
) : Exception(message)
