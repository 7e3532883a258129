/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.quanerex.android.flox.engine.view_builders;

public abstract class BaseViewBuilder {
}
