/*
 * Exposes the current TrackingConsent and takes a ConsentListener through a setter.
 */
package app.consent;

import com.quanerex.android.app_monitoring.norlavo.core.privacy.TrackingConsent;

import app.tracking.ConsentListener;

public interface ConsentProvider {

    TrackingConsent getConsent();

    void setConsentListener(ConsentListener listener);
}
