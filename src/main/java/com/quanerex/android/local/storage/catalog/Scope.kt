package com.quanerex.android.local.storage.catalog

/**
 * This enum defines the two scopes that can be used to
 * save information in the sdk.
 */
enum class Scope {
    /**
     * Two scopes for saved data; requesting data outside its scope raises
     * UnableToAccessDataInThisScope.
     */
    FLOW,
    APP
}
