package com.quanerex.android.mivitra.core.action

/**
 * Wraps this map directly; the args are read from it, not from a snapshot.
 */
fun Map<String, Any>.nativeArgsFrom(): NativeActionArgs = NativeActionArgs(this)
/**
 * With duplicate keys, the last pair wins, as with toMap.
 */
fun nativeArgsOf(vararg args: Pair<String, Any>): NativeActionArgs = NativeActionArgs(args.toMap())

/**
 * The delegates' property access: reads the argument as the property's type (the members above
 * take its class). Written from the actions' `by args.delegate(...)` / `by args.nullableField()`.
 */
inline operator fun <reified T : Any> NativeActionArgs.FieldDelegate<T>.getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): T =
    getValue(property, T::class)

inline operator fun <reified T : Any> NativeActionArgs.NullableFieldDelegate<T>.getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): T? =
    getValue(property, T::class)
