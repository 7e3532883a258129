package text.placeholder

/**
 * Sealed class representing different types of text resources.
 */
sealed class TextResource {
    /**
     * Represents a resource-based text through a resource identifier.
     *
     * @property resId The resource identifier for the text.
     */
    data class StringResource(val resId: Int) : TextResource()

    /**
     * Represents a resource-based text through a resource identifier.
     *
     * @property stringId The resource identifier for the text.
     * @property stringIdParam The resource identifier for the arg the string will take.
     * @property value The value of the resource.
     */
    data class StringResourcesWithArgs(val stringId: Int,val stringIdParam: Int, val value: String?) : TextResource()

    /**
     * Represents a resource-based text through a resource identifier with args.
     *
     * @property stringId The resource identifier for the text.
     * @property value The value of the resource.
     */
    data class StringResourcesWithFormatArgs(val stringId: Int, val value: String?) : TextResource()

    /**
     * Represents a dynamic string value.
     *
     * @property value The dynamic string content.
     */
    data class DynamicString(val value: String) : TextResource()
}
