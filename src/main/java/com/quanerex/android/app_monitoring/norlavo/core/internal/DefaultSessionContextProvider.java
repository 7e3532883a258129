/*
 * Provides a SessionContext filled with empty or neutral defaults, built once in the constructor
 * and returned as the same instance by each getContext call.
 */
package com.quanerex.android.app_monitoring.norlavo.core.internal;

import java.util.Map;

import sessioncontext.ConsentConfig;
import sessioncontext.DeviceContext;
import sessioncontext.DurationInfo;
import sessioncontext.SessionContext;
import sessioncontext.UserInfo;

import com.quanerex.android.app_monitoring.norlavo.api.context.AMSite;
import com.quanerex.android.app_monitoring.norlavo.api.context.DeviceType;
import com.quanerex.android.app_monitoring.norlavo.api.context.NetworkInfo;
import com.quanerex.android.app_monitoring.norlavo.core.privacy.TrackingConsent;

import kotlin.collections.E_2;

public final class DefaultSessionContextProvider implements SessionContextProvider {
  /**
   * Assigned only in the constructor and final, so all callers share this one object for the
   * provider's lifetime.
   */
  public final SessionContext context;
  
  @Override
  public SessionContext getContext() {
    return this.context;
  }
  
  public DefaultSessionContextProvider() {
    AMSite amSite = AMSite.NONE;
    String appName = "";
    String appVersion = "";
    // All four duration values start at zero.
    DurationInfo durationInfo = new DurationInfo(0L, 0L, 0L, 0L);
    // Consent config is built with true while the tracking consent below is NOT_GRANTED; both
    // values go into the context as given.
    ConsentConfig consentConfig = new ConsentConfig(true);
    // Only the connectivity is set; the other six network fields are null.
    NetworkInfo networkInfo = new NetworkInfo(NetworkInfo.Connectivity.NETWORK_OTHER, null, null, null, null, null, null);
    DeviceContext deviceContext = new DeviceContext("", "", "", DeviceType.OTHER, "", "", "", "", "");
    UserInfo userInfo = new UserInfo(null, null, null, E_2.i());
    TrackingConsent trackingConsent = TrackingConsent.NOT_GRANTED;
    Map extraContextData = E_2.i();
    // The empty appName string is reused for the app version slot and five more string arguments,
    // and the argument after the tracking consent is null.
    SessionContext sessionContext = new SessionContext(amSite, appName, appVersion, appName, appName, appName, appName, appName, durationInfo, consentConfig, networkInfo, deviceContext, userInfo, trackingConsent, null, extraContextData);
    this.context = sessionContext;
  }
}
