package com.quanerex.android.remote.configuration.keepnite

/**
 * One evaluation of a boolean flag: its name, the value given and a detail of where it came from.
 */
interface ResultType {
    val name: String
    val value: Boolean
    val detail: String
}
