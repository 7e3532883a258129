/*
 * Produces the fixed JSON request for the pause-screen ad component, with only the site id filled
 * in; ZendaVioFactory trims its indentation and parses it with Gson.
 */
package app.zendavio

object ZendaVioQuery {
    fun buildQuery(siteId: String) = """
    {
        "preview": {
            "id": "adn_pause_ads_vertical"
        },
        "queries": {
            "id": "pause_screen",
            "type": "adn",
            "track": "/mplay/pause_screen",
            "ad_unit": "MPLAY_PAUSE-SCREEN_TV",
            "placement": "adn",
            "resolution_name": "2x",
            "page": "mplay",
            "platform": "tv",
            "site_id": "$siteId",
            "slot_id": "pause_screen",
            "domain": "1"
        }
    }"""
}
