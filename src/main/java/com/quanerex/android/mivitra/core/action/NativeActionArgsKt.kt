package com.quanerex.android.mivitra.core.action

/**
 * Wraps this map directly; the args are read from it, not from a snapshot.
 */
fun Map<String, Any>.nativeArgsFrom(): NativeActionArgs = NativeActionArgs(this)
/**
 * With duplicate keys, the last pair wins, as with toMap.
 */
fun nativeArgsOf(vararg args: Pair<String, Any>): NativeActionArgs = NativeActionArgs(args.toMap())
