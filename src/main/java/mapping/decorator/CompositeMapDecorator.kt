package mapping.decorator

class CompositeMapDecorator : MapDecorator() {

    /**
     * A [MutableSet] of [MapDecorator]
     *
     * @return a [LinkedHashSet] that contains the [MapDecorator]
     */
    private val decorators = mutableSetOf<MapDecorator>()

    /**
     * Decorates the [list] passed using all the decorators contained in [decorators]
     *
     * @return the [list] passed after applying all the decorations
     */
    override fun decorate(list: Map<*, *>): Map<*, *> {
        // With no decorators, the input map is returned as is.
        var decoratedList = list
        // Decorators run in insertion order, each receiving the previous one's output.
        decorators.forEach { decoratedList = it.decorate(decoratedList) }
        return decoratedList
    }

    /**
     * Adds a [MapDecorator] to the composite decorator
     *
     * @param decorator the decorator to add
     */
    fun addDecorator(decorator: MapDecorator) {
        //replaces a previously added decorator of the same class,
        //moving it to the end of the linked set
        if (this.decorators.contains(decorator)) {
            // Removal is required because add would keep the old entry in its original position,
            // given class-based equality.
            this.decorators.remove(decorator)
        }

        this.decorators.add(decorator)
    }
}
