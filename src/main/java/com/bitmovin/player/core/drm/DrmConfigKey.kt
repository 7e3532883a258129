package com.bitmovin.player.core.drm

import java.util.UUID

/**
 * Minimal equality key for DRM configuration.
 */
@Suppress("UnusedPrivateMember")
internal data class DrmConfigKey(
    private val uuid: UUID,
    private val licenseUrl: String?,
    private val shouldKeepDrmSessionsAlive: Boolean,
)
