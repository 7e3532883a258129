package com.quanerex.android.authentication.networking

/**
 * Base class that holds a lazily created service instance.
 */
internal abstract class ServiceHolder {
    /**
     * Holds the created service; stays null until a subclass creates it on first use.
     */
    var value: Any? = null

    var serviceInstance: Any?
        get() = value
        set(instance) {
            value = instance
        }

    companion object
}
