package publisher

/**
 * Publishes the queued security events.
 */
interface EventPublisher {
    suspend fun publish()
}
