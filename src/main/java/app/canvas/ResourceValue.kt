/*
 * Sealed resource value; ResourceId wraps an integer id, made through fromResourceId.
 */
package app.canvas

sealed class ResourceValue {

    data class ResourceId(val resourceId: Int) : ResourceValue()

    companion object ResourceValueFactory {
        fun fromResourceId(resourceId: Int): ResourceValue = ResourceId(resourceId)
    }
}
