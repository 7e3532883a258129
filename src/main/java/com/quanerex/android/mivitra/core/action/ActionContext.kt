package com.quanerex.android.mivitra.core.action

/**
 * Indicates the executing context of a certain NativeAction.
 * Two contexts are equal when they share at least one flag.
 */
class ActionContext(private val flags: Int) {
    companion object {
        /**
         * Flags are bit values, so combine(STARTUP, COMMAND) gives flags 3, which equals both.
         */
        val STARTUP = ActionContext(1)
        val COMMAND = ActionContext(2)

        /** The context of an action that a page calls: COMMAND. */
        fun create(): ActionContext = COMMAND
    }

    /**
     * Equality by shared bits is not transitive: 3 equals 1 and 2, but 1 does not equal 2.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is ActionContext -> (other.flags and flags) != 0
            else -> false
        }
    }

    /**
     * Contexts that share any bit are equal, so every context has the same hash code and
     * hash-based collections fall back to equals.
     */
    override fun hashCode(): Int {
        return 0
    }

    fun combine(actionContext: ActionContext): ActionContext {
        return ActionContext(flags.or(actionContext.flags))
    }
}
