/*
 * Holds an age classification and an untyped descriptor list, both defaulting to null.
 */
package carousel

data class CarouselContentRanking(
    val ageClassification: String? = null,
    val contentDescriptor: List<*>? = null
)
