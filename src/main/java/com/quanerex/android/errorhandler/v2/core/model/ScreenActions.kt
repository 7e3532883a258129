package com.quanerex.android.errorhandler.v2.core.model

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * Whether there is an action to run. Written from its callers (the error screens' components and
 * factory).
 */
@OptIn(ExperimentalContracts::class)
fun ScreenAction?.hasData(): Boolean {
    contract { returns(true) implies (this@hasData != null) }
    return this?.action != null
}
