package com.quanerex.android.mobile_actions.core.base

import client.ClientContext
import java.io.Serializable

/**
 * Built copy of Action.java beside it (a Java interface whose execute takes a Continuation, which
 * Kotlin's suspend functions can't override): an action runs from a client and reports the
 * loading it asks for.
 */
interface Action<T> : Serializable {

    /**
     * Loading state an action reports while it runs.
     */
    abstract class State {

        object Idle : State()

        class Requested : State() {
            /**
             * Every Requested carries the default customization, so any two instances compare
             * equal.
             */
            val loadingCustomization: LoadingCustomization = LoadingCustomization(0)

            override fun equals(other: Any?): Boolean =
                this === other || (other is Requested && loadingCustomization == other.loadingCustomization)

            override fun hashCode(): Int = loadingCustomization.hashCode()

            override fun toString(): String = "Requested(loadingCustomization=$loadingCustomization)"
        }
    }

    suspend fun execute(context: ClientContext): Result<@JvmSuppressWildcards T>

    suspend fun state(): State
}
