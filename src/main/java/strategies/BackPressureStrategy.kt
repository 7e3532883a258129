package strategies

/**
 * Marks a class that registers itself with BackPressureStrategies.
 */
interface BackPressureStrategy : Strategy
