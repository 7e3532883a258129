package mapping.decorator

/**
 * Equality is by concrete class only, so two instances of the same subclass always count as equal
 * whatever their state.
 */
abstract class MapDecorator {
    /**
     * Compares [MapDecorator] objects
     *
     * @return whether this [MapDecorator] is equal to an arbitrary [other] object
     */
    override fun equals(other: Any?): Boolean = this === other || (javaClass == other?.javaClass)

    /**
     * Returns a hash code value for the object
     */
    override fun hashCode(): Int {
        // Consistent with equals: every instance of a subclass shares the same hash.
        return javaClass.hashCode()
    }

    /**
     * Decorate the [list] passed.
     *
     * @param list the map which to decorate
     */
    abstract fun decorate(list: Map<*, *>): Map<*, *>
}
