package com.quanerex.android.on.demand.resources.internal.utils;

/**
 * Argument checks of the on-demand resources' registries.
 */
public abstract class AdButtonState {
    public static void validate(Object owner, Object... arguments) {
        for (Object argument : arguments) {
            if (argument == null) {
                throw new IllegalArgumentException(owner.getClass().getSimpleName() + " needs all of its arguments");
            }
        }
    }
}
