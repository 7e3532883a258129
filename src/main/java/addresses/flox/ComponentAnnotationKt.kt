package addresses.flox

import com.quanerex.android.addresses.core.core.exceptions.IllegalComponentTypeClassException
import kotlin.reflect.KClass

/**
 * Returns the [ComponentType] annotation of the receiver class.
 *
 * @throws IllegalComponentTypeClassException
 */
internal fun KClass<*>.componentAnnotationOf(): ComponentType =
    java.requireComponentAnnotation()

/**
 * Returns the [ComponentType] of the receiver class when it declares keys, or throws if it is not set.
 *
 * @return Component annotation of the class
 * @throws IllegalComponentTypeClassException
 */
internal fun Class<*>.requireComponentAnnotation(): ComponentType =
    getAnnotation(ComponentType::class.java)
        ?.takeIf { it.keys.isNotEmpty() }
        ?: throw IllegalComponentTypeClassException(this)
