package serialization

/**
 * The Event Mapper that does nothing.
 */
class IdentityEventMapper : EventMapper {
    override fun map(event: Any): Any = event

    /**
     * Every instance maps the same way, so all instances are equal and share one hash code.
     */
    override fun equals(other: Any?): Boolean = other is IdentityEventMapper

    override fun hashCode(): Int = 0
}
