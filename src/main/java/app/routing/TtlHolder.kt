package app.routing

/**
 * Pairs a lifetime with its holder.
 */
sealed class TtlHolder(
    val ttl: Ttl
)
