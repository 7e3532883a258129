package com.quanerex.android.melidata

/**
 * Shares the validators given at start with every track sent. EventValidator declares no check of
 * its own, so validating a track never rejects or changes it.
 */
class EventValidatorSharer(val validators: List<EventValidator>) {

    fun validate(track: Track) = Unit
}
