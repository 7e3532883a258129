/*
 * Keeps the three most recently recorded activity names without duplicates, with the most recent
 * one last.
 */
package app.tracking3

object RecentActivityTracker {

    fun getActivities(): Set<String> = buildSet { addAll(activityStack) }

    fun recordActivity(activityName: String) {
        // Removing first moves a repeated name to the end, so A, B, C followed by B gives A, C, B.
        activityStack.remove(activityName)
        activityStack.addLast(activityName)

        while (activityStack.size > 3) {
            activityStack.removeFirst()
        }
    }

    private val activityStack = ArrayDeque<String>(3)
}
