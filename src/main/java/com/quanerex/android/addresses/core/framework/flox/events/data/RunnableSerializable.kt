/*
 * Combines Runnable and Serializable so an action can be held inside serializable event data.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import java.io.Serializable

interface RunnableSerializable : Runnable, Serializable
