package com.quanerex.android.flox.engine.behaviours

/**
 * A behaviour that renders a container brick of a flow: its brick id, and the id of its flow.
 */
typealias FloxRenderizable = FloxBrickBehaviour

fun FloxBrickBehaviour.getFloxId(): String? = getId()

/**
 * A behaviour whose screen is tracked: its brick id, type, tracks and storage.
 */
typealias FloxTrackable = FloxBehaviour2
