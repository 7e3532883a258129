package addresses.flox

import com.quanerex.android.addresses.core.core.exceptions.IllegalPerformerTypeClassException
import kotlin.reflect.KClass

/**
 * Returns the [Performer] annotation of the receiver class.
 *
 * @throws IllegalPerformerTypeClassException
 */
internal fun KClass<*>.performerAnnotationOf(): Performer =
    java.requirePerformerAnnotation()

/**
 * Returns the [Performer] of the receiver class when it declares a key, or throws if it is not set.
 *
 * @return Performer annotation of the class
 * @throws IllegalPerformerTypeClassException
 */
internal fun Class<*>.requirePerformerAnnotation(): Performer =
    getAnnotation(Performer::class.java)
        ?.takeIf { it.key.isNotEmpty() }
        ?: throw IllegalPerformerTypeClassException(this)

/** The receiver class's [Performer] annotation, as the performers' callers name it. */
internal val KClass<*>.performerType: Performer
    get() = performerAnnotationOf()
