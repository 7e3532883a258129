package com.quanerex.android.flox.engine.performers;

/**
 * Base class for performers.
 */
public abstract class AbstractPerformer {
}
