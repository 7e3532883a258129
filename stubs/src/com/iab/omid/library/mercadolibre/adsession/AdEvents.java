/*
 * Stand-in for the OM SDK's AdEvents (IAB Open Measurement SDK, partner build), which no registry
 * serves: the loaded and impression events of one ad session, recorded (OmidRecorder) with the ad
 * view's geometry at the impression.
 */
package com.iab.omid.library.mercadolibre.adsession;

import com.iab.omid.library.mercadolibre.OmidRecorder;

public final class AdEvents {
  private final AdSession adSession;
  private boolean impressionOccurred;

  private AdEvents(AdSession adSession) {
    this.adSession = adSession;
  }

  public static AdEvents createAdEvents(AdSession adSession) {
    if (adSession == null) {
      throw new IllegalArgumentException("AdSession is null");
    }
    if (adSession.adEvents != null) {
      throw new IllegalStateException("AdEvents already exists for AdSession");
    }
    if (adSession.isFinished()) {
      throw new IllegalStateException("AdSession is finished");
    }
    AdEvents events = new AdEvents(adSession);
    adSession.adEvents = events;
    return events;
  }

  public void loaded() {
    check();
    OmidRecorder.record("loaded " + adSession.getContentUrl());
  }

  public void impressionOccurred() {
    check();
    if (impressionOccurred) {
      throw new IllegalStateException("Impression event can only be sent once");
    }
    impressionOccurred = true;
    OmidRecorder.record("impression " + adSession.getContentUrl() + " " + AdSession.geometry(adSession.getAdView()));
  }

  private void check() {
    if (adSession.isFinished()) {
      throw new IllegalStateException("AdSession is finished");
    }
    if (!adSession.isStarted()) {
      throw new IllegalStateException("AdSession is not started");
    }
  }
}
