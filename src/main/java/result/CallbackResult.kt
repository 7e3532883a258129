package result

/**
 * What the enrollment callbacks give back; they answer null, nothing is returned.
 */
class CallbackResult
