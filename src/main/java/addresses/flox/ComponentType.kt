package addresses.flox

import kotlin.reflect.KClass

/** Marks a brick view builder with the brick keys it builds and its brick data type (read by [requireComponentAnnotation]). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ComponentType(val keys: Array<String>, val dataType: KClass<*>)
