package app.routing

/**
 * Hash follows the id string, equality the instance.
 */
class TeamId(
        val id: String
) {
    // Equality is by instance, while the hash follows the id
    override fun equals(other: Any?): Boolean = this === other

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "TeamId(id=$id)"
}
