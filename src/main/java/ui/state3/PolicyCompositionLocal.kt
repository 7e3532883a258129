/*
 * Providable composition local that stores a snapshot mutation policy alongside the default
 * factory it passes up.
 */
package ui.state3

import app.callback.NullaryFunction

public class PolicyCompositionLocal<T>(
        policy: SnapshotMutationPolicy<T>,
        defaultFactory: NullaryFunction<T>
) : ProvidableCompositionLocal<T>(defaultFactory) {

    val policy: SnapshotMutationPolicy<T>

    init {
        this.policy = policy
    }
}
