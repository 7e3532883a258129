package com.quanerex.android.remote.configuration.keepnite.internal.measure

<<<<<<< HEAD
/**
 * A metric the publisher sends.
 */
=======
>>>>>>> part/events
internal interface Metric
