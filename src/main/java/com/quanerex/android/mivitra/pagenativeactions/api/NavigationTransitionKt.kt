/*
 * Finds the NavigationTransition whose value matches the string, and returns Push when none does.
 */
package com.quanerex.android.mivitra.pagenativeactions.api

fun fromValue(value: String): NavigationTransition = NavigationTransition.values().firstOrNull {
    it.value == value
} ?: NavigationTransition.Push
