package com.quanerex.android.flox.engine.performers;

/**
 * Performer marker interface with no methods.
 * It is extended by the interfaces that define the different types of performers.
 */
public interface PerformerMarker {
}
