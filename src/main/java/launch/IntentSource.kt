package launch

import android.content.Intent

/**
 * Where a launch request takes its intent from.
 */
sealed class IntentSource {
    abstract val intent: Intent

    class FromIntent(override val intent: Intent) : IntentSource()
}
