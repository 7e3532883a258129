/*
 * Two-valued outcome of a scope change, either SUCCESS or FAILURE.
 */
package com.quanerex.android.mivitra.page.deafultqueryparams.model

enum class ScopeChangeResult {
    SUCCESS,
    FAILURE
}
