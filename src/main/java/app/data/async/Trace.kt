package app.data.async

/**
 * An error trace that the error handler sends to its traces intake.
 */
interface Trace
