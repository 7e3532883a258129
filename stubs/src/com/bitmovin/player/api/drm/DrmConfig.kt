/*
 * Stand-in for the Bitmovin player SDK, which no registry serves: only the members that the app
 * calls, written from their use in the app.
 */
package com.bitmovin.player.api.drm

/** A source's DRM: the licence server and the headers its requests carry. */
abstract class DrmConfig(val licenseUrl: String?) {
    var httpHeaders: Map<String, String>? = null
}
