/*
 * Declares a Throwable subclass that carries only a message.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.permissions.model

class InvalidModalConfiguration(message: String) : Throwable(message)
