package com.quanerex.android.mplay_tv.app.channels.model

/**
 * Type of program content in Android TV program guide.
 */
enum class ProgramType {
    /** Movie content */
    MOVIE,

    /** TV episode within a series */
    TV_EPISODE,

    /** TV series container */
    TV_SERIES
}
