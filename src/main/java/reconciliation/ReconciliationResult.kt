package reconciliation

/**
 * How a continue-watching reconciliation ended (ReconciliationService.performBidirectionalSync):
 * the counts it applied, or why it failed. Written from its callers.
 */
sealed class ReconciliationResult {
    data class Success(val upserts: Int, val deletes: Int, val conflicts: Int) : ReconciliationResult()

    data class Failure(val message: String) : ReconciliationResult()
}
