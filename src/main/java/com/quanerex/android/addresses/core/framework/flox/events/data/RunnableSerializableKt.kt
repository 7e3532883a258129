/*
 * Wraps a NullaryFunction in an anonymous RunnableSerializable for ProgrammaticEventData; running
 * it simply invokes the action.
 */
@file:JvmName("RunnableSerializableKt")

package com.quanerex.android.addresses.core.framework.flox.events.data

import app.callback.NullaryFunction

fun fromAction(action: NullaryFunction) = ProgrammaticEventData(object : RunnableSerializable {
    override fun run() {
        action.invoke()
    }
})
