package strategies

/**
 * A strategy that BackPressureStrategies keeps; it has no members of its own.
 */
interface Strategy
