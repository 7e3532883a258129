package app.ui.core

import events.Event

/**
 * A component event published through the feature flag SDK's emitter.
 */
abstract class BaseComponent : Event
