/*
 * Reflection helpers for KClass and KCallable. They build an instance through the one constructor
 * whose parameters are all optional, list non-extension properties and return direct sealed
 * subclasses.
 */
package reflection.utils

import kotlin.reflect.KCallable
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlin.reflect.full.extensionReceiverParameter

/**
 * This throws when no constructor or more than one qualifies. callBy with an empty map fills each
 * parameter from its default.
 */
fun <T: Any> KClass<T>.createWithDefaults(): T = constructors.singleOrNull{
    it.parameters.all { param -> param.isOptional }
}?.run {
    callBy(emptyMap())
} ?: throw IllegalArgumentException("Class should have a single no-arg constructor: $this")

fun KClass<*>.getNestedObjects(): Collection<KCallable<*>> = members.filter{it.isNotExtension() && it is KProperty<*>}

// Direct subclasses of a sealed class
fun KClass<*>.getSealedSubclasses() = sealedSubclasses

fun KCallable<*>.hasExtensionReceiver() = (extensionReceiverParameter != null)

fun KCallable<*>.isNotExtension() = !hasExtensionReceiver()
