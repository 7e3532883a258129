/*
 * Lists the analytics track paths for the in-app TOTP authenticator flows, each paired with the
 * track type it is sent as.
 */
package com.quanerex.android.security_two_fa.syverix.tracking

import com.quanerex.android.melidata.TrackType

/**
 * Entries that give only a path, such as ENROLLMENT or ENROLLMENT_ERROR, default to
 * TrackType.VIEW; the rest name EVENT or APP explicitly.
 */
enum class PathTrack(val path: String, val trackType: TrackType = TrackType.VIEW) {
    ENROLLMENT("/authenticators/totp_in_app/enrollment"),
    /**
     * Sub-actions extend their parent's path, for example ENROLLMENT's path plus /on_click, while
     * keeping their own track type.
     */
    ENROLLMENT_ONCLICK("/authenticators/totp_in_app/enrollment/on_click", TrackType.EVENT),
    ENROLLMENT_REAUTH("/authenticators/totp_in_app/enrollment/reauth", TrackType.EVENT),
    ENROLLMENT_SUCCESS("/authenticators/totp_in_app/enrollment/success"),
    ENROLLMENT_SUCCESS_ONCLICK("/authenticators/totp_in_app/enrollment/success/on_click", TrackType.EVENT),
    ENROLLMENT_ERROR("/authenticators/totp_in_app/enrollment/error"),
    ENROLLMENT_TRANSPARENT("/authenticators/totp_in_app/enrollment/transparent"),
    ENROLLMENT_TRANSPARENT_END("/authenticators/totp_in_app/enrollment/transparent/end", TrackType.EVENT),
    ENROLLMENT_MASSIVE("/authenticators/totp_in_app/enrollment/massive", TrackType.EVENT),
    ENROLLMENT_MASSIVE_END("/authenticators/totp_in_app/enrollment/massive/end", TrackType.EVENT),
    ENROLLMENT_ON_SCAN("/authenticators/totp_in_app/enrollment/on_scan", TrackType.EVENT),
    ENROLLMENT_ON_SCAN_END("/authenticators/totp_in_app/enrollment/on_scan/end", TrackType.EVENT),
    BUILD_CODE("/authenticators/totp_in_app/build_code", TrackType.EVENT),
    NATIVE_CAMERA_LANDING("/authenticators/totp_in_app/native_camera_landing"),
    /**
     * Unlike the landing entry above, which defaults to VIEW, the leaving entry is sent as an APP
     * track.
     */
    NATIVE_CAMERA_LEAVING("/authenticators/totp_in_app/native_camera_leaving", TrackType.APP),
    SEED_STATUS("/authenticators/totp_in_app/seed_status", TrackType.APP),
    MASSIVE_WORKER_STARTED("/authenticators/totp_in_app/massive_worker_started", TrackType.APP)
}
