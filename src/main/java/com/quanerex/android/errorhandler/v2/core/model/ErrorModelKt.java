/*
 * Null-safe test of whether a ScreenAction carries an action; a null ScreenAction gives false.
 */
package com.quanerex.android.errorhandler.v2.core.model;

public abstract class ErrorModelKt {
    public static final boolean hasData(ScreenAction $this$hasData) {
        return ($this$hasData != null ? $this$hasData.getAction() : null) != null;
    }
}
