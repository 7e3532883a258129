package events

/** Marks what takes the updates of a Flox chain link ([addresses.flox.FloxChainLink]). */
interface EventConsumer
