/*
 * Keeps per-user tab bar awareness state in local storage, inside the tab_bar_awareness folder and
 * under a property key built from the user id. loadDismissal and clearCachedAwareness look up that
 * entry and read its store only when the lookup succeeded. getLastAwarenessPair reads the stored
 * entry's text and parses it with Gson into an AwarenessPair.
 */
package tabbar.awareness

import android.annotation.SuppressLint
import app.files.ValueStore
import app.localstorage.StorageProvider as LocalStorageFacade
import app.routing.PropertyId
import app.routing.TeamId
import app.storage.result.StorageResult
import com.google.gson.Gson
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.navigation_manager.tabbar.util.awareness.AwarenessPair

abstract class TabBarAwareness {

    companion object {
        private val tabBarAwarenessKey = TeamId("tab_bar_awareness")

        @SuppressLint("CheckResult")
        fun updateDismissal(value: ValueStore?) {
            // Any exception raised while reading store is caught and dropped.
            runCatching {
                value?.store
            }
        }

        fun loadDismissal() {
            val result = LocalStorageFacade.getFolder(
                lastDismissedKey(Authentication.getUserId()),
                tabBarAwarenessKey
            )
            // A failed lookup passes null, so updateDismissal reads nothing.
            updateDismissal((result as? StorageResult.Success)?.value)
        }

        /**
         * The user id is appended directly, so "abc" gives last_awareness_dismissedabc and a null
         * id gives last_awareness_dismissednull.
         */
        fun lastDismissedKey(buyerId: String?) =
            PropertyId("last_awareness_dismissed$buyerId")


        internal fun getLastAwarenessPair(): AwarenessPair? {
            val result = LocalStorageFacade.getFolder(
                lastDismissedKey(Authentication.getUserId()),
                tabBarAwarenessKey
            )
            return if (result is StorageResult.Success) {
                // Only a nested Success holding a String is parsed; any other result yields null.
                // Malformed JSON makes Gson throw, and that exception is not caught here.
                val awarenessText = (result.value?.get() as? StorageResult.Success)?.value as? String
                if (awarenessText != null) {
                    val gson = Gson()
                    gson.fromJson(awarenessText, AwarenessPair::class.java)
                } else {
                    null
                }
            } else {
                null
            }

        }

        /** Forgets the awareness ids kept for the user, once the tab bar has been fetched with them. */
        fun clearCachedAwareness() {
            // Uses the same key and folder as getLastAwarenessPair, so it acts on the entry that
            // method reads.
            val result = LocalStorageFacade.getFolder(lastDismissedKey(Authentication.getUserId()), tabBarAwarenessKey)
            (result as? StorageResult.Success)?.value?.store
        }
    }
}
