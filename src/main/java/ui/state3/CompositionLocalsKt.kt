package ui.state3

import androidx.compose.runtime.Composable
import app.callback.BinaryFunction
import app.callback.NullaryFunction

/**
 * Creates a [StaticCompositionLocal] whose default value comes from [defaultFactory].
 */
fun <T> compositionLocalOf(
        defaultFactory: NullaryFunction<T>
): ProvidableCompositionLocal<T> = StaticCompositionLocal<T>(defaultFactory)

/**
 * Creates a [PolicyCompositionLocal] with [policy] whose default value comes from [defaultFactory].
 */
fun <T> compositionLocalWithPolicy(
        policy: SnapshotMutationPolicy<T>,
        defaultFactory: NullaryFunction<T>
): ProvidableCompositionLocal<T> = PolicyCompositionLocal<T>(policy, defaultFactory)

// region CompositionLocal.Provider
@Composable
fun CompositionLocalProvider(
    vararg values: ProvidedValue<*>,
    content: BinaryFunction<*, *>
) {
    TODO()
}
// endregion
