/*
 * Collects strategies in one shared list, skipping any already held; adds are synchronized.
 */
package strategies

object BackPressureStrategies {

    private val strategies: MutableList<Strategy> = mutableListOf()

    @JvmStatic
    @Synchronized
    fun addStrategies(vararg strategy: Strategy) {
        strategies.addAll(strategy.filterNot { strategies.contains(it) })
    }
}
