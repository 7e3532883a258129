/*
 * Operation beacon kinds, each mapped to the event type string that fireEventBeacons looks for in
 * tracking events.
 */
package com.quanerex.android.mplay_tv.app.player.ads.ssai.beacon

enum class OperationBeaconsTypes(val type: String) {
    PAUSE("pause"),
    RESUME("resume"),
    SKIP("skip")
}
