/*
 * Declares a serializable unit of work that runs against an ActionContext and hands its typed
 * outcome, wrapped in a Kotlin Result, to a Continuation. It also defines a small State hierarchy.
 * State has two cases here: Idle, a singleton with no data, and Requested, which carries a default
 * LoadingCustomization.
 */
package com.quanerex.android.mobile_actions.core.base;

import checks.ValueChecks;

import coroutines.Continuation;

import execution.ActionContext;

import java.io.Serializable;

import kotlin.Result;

public interface Action<T> extends Serializable {

    public abstract class State {

        public static final class Idle extends State {
            public static final Idle INSTANCE = new Idle();
        }

        public static final class Requested extends State {
            /**
             * Every Requested starts with the default customization, so any two Requested
             * instances compare equal and share a hash code.
             */
            public final LoadingCustomization loadingCustomization = new LoadingCustomization(0);

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                return (obj instanceof Requested) && ValueChecks.areEqual(this.loadingCustomization, ((Requested) obj).loadingCustomization);
            }

            @Override
            public final int hashCode() {
                return this.loadingCustomization.hashCode();
            }

            @Override
            public final String toString() {
                return "Requested(loadingCustomization=" + this.loadingCustomization + ")";
            }
        }
    }

    /**
     * The outcome of type T reaches the caller through the continuation, wrapped in a Result.
     */
    Object execute(ActionContext context, Continuation<? super Result<? extends T>> continuation);

    State.Idle getState();
}
