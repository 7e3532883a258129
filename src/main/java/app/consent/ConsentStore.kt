/*
 * Keeps a tracking consent value and a list of consent listeners, which are appended under a lock
 * on the store.
 */
package app.consent

import com.quanerex.android.app_monitoring.norlavo.core.privacy.TrackingConsent
import hf.ConsentListener
import java.util.LinkedList

internal class ConsentStore(
    consent: TrackingConsent
) : ConsentProvider {
    @Volatile
    private var consent = consent
    /**
     * LinkedList is not thread-safe itself, so additions synchronize on this store.
     */
    private val callbacks: LinkedList<ConsentListener> = LinkedList()

    override fun getConsent(): TrackingConsent = consent

    override fun setConsentListener(callback: ConsentListener) {
        synchronized(this) {
            callbacks.add(callback)
        }
    }
}
