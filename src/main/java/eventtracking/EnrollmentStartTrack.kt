package eventtracking

/**
 * Sent when massive enrollment queues its worker.
 */
data class EnrollmentStartTrack(val transactionId: String, val group: String)
