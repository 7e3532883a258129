package app.routing

data class Ttl(
        val flow: Boolean = false,
        val userSession: Boolean = false,
        val appSession: Boolean = false,
        val oneShot: Boolean = false
) {
    /**
     * Declared in the body, so it takes no part in the data class's equals or hashCode.
     */
    var used: Boolean = false

    // True when at least one lifetime flag is set on both this and the other Ttl
    fun matchesAny(other: Ttl): Boolean {
        // Example: userSession set on both gives true; flow only here and oneShot only there gives
        // false.
        return arrayOf(flow, userSession, appSession, oneShot)
                .zip(arrayOf(other.flow, other.userSession, other.appSession, other.oneShot))
                .any { (mine, theirs) -> mine && mine == theirs }
    }
}
