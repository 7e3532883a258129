/*
 * Stand-in for the Bitmovin player SDK, which no registry serves: only the members that the app
 * calls, written from their use in the app.
 */
package com.bitmovin.player.api.drm

class WidevineConfig(licenseUrl: String?) : DrmConfig(licenseUrl) {
    var preferredSecurityLevel: String? = null
}
