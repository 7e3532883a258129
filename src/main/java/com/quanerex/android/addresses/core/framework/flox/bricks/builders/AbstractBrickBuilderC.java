/*
 * An empty abstract class: it has no members and cannot be instantiated by itself.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders;

public abstract class AbstractBrickBuilderC {}
