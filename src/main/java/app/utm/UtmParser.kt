/*
 * Picks the five UTM values out of a string map by matching each key against the UtmKey constants.
 * Keys that match none are ignored. Any UTM key missing from the map stays null in the result.
 */
package app.utm

import com.quanerex.android.melidata.utils.constants.UtmKey

fun Map<String, String>.fromMap(): UtmParams {
    var medium: String? = null
    var source: String? = null
    var campaign: String? = null
    var term: String? = null
    var content: String? = null

    forEach {
        when (it.key) {
            UtmKey.UTM_SOURCE_KEY.instance -> source = it.value
            UtmKey.UTM_MEDIUM_KEY.instance -> medium = it.value
            UtmKey.UTM_CAMPAIGN_KEY.instance -> campaign = it.value
            UtmKey.UTM_TERM_KEY.instance -> term = it.value
            UtmKey.UTM_CONTENT_KEY.instance -> content = it.value
        }
    }
    return UtmParams(source, medium, campaign, term, content)
}
