package com.quanerex.android.mivitra.core.action

import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Class representing the arguments received by each NativeAction.
 *
 * @param args Map containing the arguments received from javascript.
 */
class NativeActionArgs(private val args: Map<String, Any>) : Map<String, Any> by args {
    /**
     * Overridden so map-style access goes through hasKey and getArg.
     */
    override fun containsKey(key: String): Boolean {
        return hasKey(key)
    }

    override fun get(key: String): Any? {
        return getArg(key)
    }

    /**
     * Find if a key is contained in the command's arguments.
     *
     * @param key String key to find in the arguments.
     *
     * @return Boolean indicating if the key was found.
     */
    fun hasKey(key: String): Boolean {
        return args.containsKey(key)
    }

    /**
     * @param key used to retrieve the value.
     *
     * @return the attribute received from the command's arguments. Or null if not found
     */
    fun getArg(key: String): Any? {
        return args[key]
    }

    /**
     * This delegate defines a pattern to easily consume a json property received from the JS side.
     * If the value is not available or is different from the expected type, it will use the [defaultValue] as a fallback value.
     *
     * @param defaultValue value set as default in case the property is not present in the map.
     * @param name Optional param indicating the lookup key, if null the property name will be used instead.
     * @return delegate that will provide a default fallback value of type T.
     */
    inline fun <reified T : Any> delegate(defaultValue: T, name: String? = null) = FieldDelegate(name, defaultValue)

    /**
     * This delegate defines a pattern to easily consume a json property received from the JS side.
     * If the value is not available or has a different type, null is returned.
     *
     * @param name Optional param indicating the lookup key, if null the property name will be used instead.
     *
     * @return delegate that will provide a null fallback value of type T if not present.
     */
    inline fun <reified T : Any> nullableField(name: String? = null) = NullableFieldDelegate<T>(name)

    /**
     * Class that sets up the property delegate implementation with fallback values for non-nullable types.
     *
     * @param name Optional lookup key, if null the property name will be used instead.
     * @param defaultValue will be returned in case of unmatched provided type or null value
     */
    inner class FieldDelegate<T : Any>(private val name: String?, private val defaultValue: T) {
        // A missing key or a null value yields defaultValue; javaObjectType lets primitive classes
        // such as Int accept boxed values.
        fun getValue(property: KProperty<*>, clazz: KClass<T>): T {
            val value: Any? = getArg(name ?: property.name)
            return try {
                // A value of another type makes cast throw, and the default is returned instead.
                clazz.javaObjectType.cast(value) ?: defaultValue
            } catch (e: ClassCastException) {
                // if single type cast fails, use default.
                defaultValue
            }
        }
    }

    /**
     * Class that sets up the property delegate implementation, with a fallback null pattern in case of type mismatch.
     *
     * @param name Optional lookup key, if null the property name will be used instead.
     */
    inner class NullableFieldDelegate<T : Any>(private val name: String?) {
        /**
         * Same lookup as FieldDelegate, but an absent key or a type mismatch both give null, so
         * callers cannot tell them apart.
         */
        fun getValue(property: KProperty<*>, type: KClass<T>): T? {
            val value: Any? = getArg(name ?: property.name)
            return try {
                type.javaObjectType.cast(value)
            } catch (e: ClassCastException) {
                // execute as if nothing was sent if single type cast fails.
                null
            }
        }
    }
}
