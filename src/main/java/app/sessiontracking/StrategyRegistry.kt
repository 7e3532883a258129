package app.sessiontracking

object StrategyRegistry {
    /**
     * Shared mutable list; only registerStrategies holds the lock, so direct reads or writes
     * elsewhere are unsynchronized.
     */
    val strategies = ArrayList<SessionMarker>()

    /**
     * Registers the given strategies, skipping the ones that are already registered.
     */
    @Synchronized
    fun registerStrategies(
        vararg strategy: SessionMarker
    ) {
        strategies.addAll(
            strategy.filter {
                // Duplicates within one call are not filtered against each other, since contains
                // checks only the list as it was before addAll.
                !strategies.contains(it)
            }
        )
    }
}
