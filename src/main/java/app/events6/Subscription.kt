/*
 * Pairs a topic with its BundleEventCallback, and both equals and hashCode combine the two. The
 * manager's HashSet therefore treats two instances as the same only when topic and callback are
 * both equal.
 */
package app.events6

class Subscription(private val topic: String, private val eventSubscriber: BundleEventCallback) {
    fun getEventSubscriber() = eventSubscriber
    fun getTopic() = topic

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Subscription) return false

        if (topic != other.topic) return false
        if (eventSubscriber != other.eventSubscriber) return false

        return true
    }

    override fun hashCode(): Int {
        var result = topic.hashCode()
        result = 31 * result + eventSubscriber.hashCode()
        return result
    }

    override fun toString(): String {
        return "Subscription(topic=$topic, eventSubscriber=$eventSubscriber)"
    }
}
