package blocking

/**
 * Whether the user blocker's check is held off; nothing in this app holds it off.
 */
object BlockerSuppression {
    fun isSuppressed(): Boolean = false
}
