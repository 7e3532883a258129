/*
 * Keeps one process-wide list of strategies; each add skips entries already held, under a lock.
 */
package app.strategy

internal object StrategyRegistry {

    private val strategies: MutableList<Strategy> = mutableListOf()

    @JvmStatic
    @Synchronized
    fun addStrategies(vararg strategy: Strategy) {
        strategies.addAll(strategy.filter { strategies.contains(it).not() })
    }
}
