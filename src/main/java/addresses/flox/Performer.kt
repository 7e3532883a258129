package addresses.flox

import kotlin.reflect.KClass

/** Marks an event performer with its event key and event data type (read by [requirePerformerAnnotation]). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Performer(val key: String, val dataType: KClass<*>)
