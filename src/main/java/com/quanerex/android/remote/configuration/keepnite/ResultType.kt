package com.quanerex.android.remote.configuration.keepnite

/**
 * The result of one flag evaluation: the flag name, its value and a detail of where it came from.
 */
interface ResultType {
    val name: String
    val value: Boolean
    val detail: String
}
