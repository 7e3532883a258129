/*
 * Makes a SerialDescriptor nullable by wrapping it. Structure, element names and annotations are
 * read from the wrapped descriptor, while the serial name gains a trailing '?' and isNullable is
 * always true. Two wrappers are equal when their wrapped descriptors are equal.
 */
package kotlinx.serialization.internal

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

/**
 * Nullable wrapper for other descriptors.
 * Delegates every operation to [original], but is distinct in [equals] and [hashCode]
 */
@OptIn(ExperimentalSerializationApi::class)
internal class NullableSerialDescriptor(val original: SerialDescriptor) : SerialDescriptor, CachedNames {
    /**
     * Computed once at construction, so a wrapped name "Foo" becomes "Foo?".
     */
    override val serialName: String = original.serialName + '?'
    override val kind: SerialKind get() = original.kind
    override val elementsCount: Int get() = original.elementsCount
    /**
     * Stored at construction, unlike kind or elementsCount, which read original on every access.
     */
    override val serialNames: Set<String> = cachedSerialNames(original)
    override val isInline: Boolean get() = original.isInline

    override fun getElementName(index: Int): String = original.getElementName(index)
    override fun getElementIndex(name: String): Int = original.getElementIndex(name)
    override fun getElementAnnotations(index: Int): List<Annotation> = original.getElementAnnotations(index)
    override fun getElementDescriptor(index: Int): SerialDescriptor = original.getElementDescriptor(index)
    override fun isElementOptional(index: Int): Boolean = original.isElementOptional(index)
    override val isNullable: Boolean get() = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NullableSerialDescriptor) return false
        return original == other.original
    }

    /**
     * Multiplying by 31 keeps the hash apart from the wrapped descriptor's while staying
     * consistent with equals.
     */
    override fun hashCode(): Int = original.hashCode() * 31

    override fun toString(): String = "$original?"

    override val annotations: List<Annotation>
        get() = original.annotations
}
