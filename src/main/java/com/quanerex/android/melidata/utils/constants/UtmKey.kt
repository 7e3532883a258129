/*
 * Lists the UTM query parameter keys, with each constant holding its literal key name in
 * `instance`.
 */
package com.quanerex.android.melidata.utils.constants

internal enum class UtmKey(val instance: String) {
    UTM_SOURCE_KEY("utm_source"),
    UTM_CONTENT_KEY("utm_content"),
    UTM_TERM_KEY("utm_term"),
    UTM_MEDIUM_KEY("utm_medium"),
    UTM_CAMPAIGN_KEY("utm_campaign")
}
