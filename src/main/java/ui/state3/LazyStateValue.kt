package ui.state3

import app.callback.NullaryFunction

/**
 * [State] whose value is produced by [valueProducer] on first read.
 */
class LazyStateValue<T>(valueProducer: NullaryFunction<T>) : State<T> {
    private val lazyValue: Lazy<T>
    /**
     * Kotlin's default `lazy` is synchronized, so the producer runs at most once. If it throws,
     * the next read tries again.
     */
    init { lazyValue = lazy<T>(valueProducer) }

    val currentValue: T
        get() = lazyValue.value

    override val value: T
        get() = currentValue
}
