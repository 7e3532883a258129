/*
 * Lists the feature categories, each holding the string resource id of its label, and names a
 * default subset of them.
 */
package com.quanerex.android.developer_mode.data.model

/**
 * Feature categories
 */
enum class CategoryFeature(val nameRow: Int) {
    GENERIC(com.quanerex.android.developer_mode.R.string.developer_mode_other),
    NETWORKING(com.quanerex.android.developer_mode.R.string.developer_mode_network),
    FEATURE_FLAGS(com.quanerex.android.developer_mode.R.string.developer_mode_settings),
    NAVIGATION(com.quanerex.android.developer_mode.R.string.developer_mode_navigation),
    DEBUGGER(com.quanerex.android.developer_mode.R.string.developer_mode_debug),
    USERS(com.quanerex.android.developer_mode.R.string.developer_mode_users),
    CONFIGURATION(com.quanerex.android.developer_mode.R.string.developer_mode_configuration),
    DOG_FOODING(com.quanerex.android.developer_mode.R.string.developer_mode_dog_fooding);

    companion object {
        /**
         * Returns a new list of six categories in declaration order, leaving out GENERIC and
         * CONFIGURATION.
         */
        fun getDefaultCategories() = listOf(
            NETWORKING,
            FEATURE_FLAGS,
            NAVIGATION,
            DEBUGGER,
            USERS,
            DOG_FOODING
        )
    }
}
