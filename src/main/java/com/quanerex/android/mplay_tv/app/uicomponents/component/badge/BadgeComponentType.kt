package com.quanerex.android.mplay_tv.app.uicomponents.component.badge

/**
 * Selects BadgeComponent's style routine and is parcelled by its constant name.
 */
enum class BadgeComponentType {

    HOLLOW,
    FILLED,
    LIVE,
    LIVE_SMALL,
    TIME_SCHEDULE,
    LIVE_FUTURE_SCHEDULE,
    LIVE_SCHEDULE,
    FINISHED
}
