package com.quanerex.android.remote.configuration.keepnite

/**
<<<<<<< HEAD
 * The result of one flag evaluation: the flag name, its value and a detail of where it came from.
=======
 * One evaluation of a boolean flag: its name, the value given and a detail of where it came from.
>>>>>>> part/events
 */
interface ResultType {
    val name: String
    val value: Boolean
    val detail: String
}
