package ui.state3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import app.callback.BinaryFunction

@JvmField
val sentinel: Logger2 = Logger2()

/**
 * Remembers a [CoroutineEffect] for [key], built from the composer's coroutine context and [block].
 */
@Composable
inline fun launchedEffect(key: Any?, noinline block: BinaryFunction<*, *>) {
    // Read outside `remember` so the context is taken from the current composer during
    // composition.
    val applyContext = currentComposer.applyCoroutineContext
    // A new effect, with a new scope, is built only when `key` changes; otherwise the remembered
    // one is reused.
    remember(key) { CoroutineEffect(applyContext, block) }
}
