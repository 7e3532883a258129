/*
 * Stand-in for the OM SDK's AdSession (IAB Open Measurement SDK, partner build), which no registry
 * serves: a native ad session that is started, watches one ad view and is finished. Instead of
 * running verification scripts it records what it is told (OmidRecorder): its start with the
 * content URL, the ad view with its geometry, its finish.
 */
package com.iab.omid.library.mercadolibre.adsession;

import android.graphics.Rect;
import android.view.View;
import com.iab.omid.library.mercadolibre.Omid;
import com.iab.omid.library.mercadolibre.OmidRecorder;
import java.lang.ref.WeakReference;
import java.util.UUID;

public final class AdSession {
  private final AdSessionConfiguration configuration;
  private final AdSessionContext context;
  private final String adSessionId = UUID.randomUUID().toString();
  private WeakReference<View> adView = new WeakReference<>(null);
  private boolean started;
  private boolean finished;
  AdEvents adEvents;

  private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
    this.configuration = configuration;
    this.context = context;
  }

  public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
    if (!Omid.isActive()) {
      throw new IllegalStateException("Method called before OM SDK activation");
    }
    if (configuration == null || context == null) {
      throw new IllegalArgumentException("AdSessionConfiguration and AdSessionContext are required");
    }
    return new AdSession(configuration, context);
  }

  public void start() {
    if (started || finished) {
      return;
    }
    started = true;
    OmidRecorder.record("start " + context.getContentUrl() + " " + configuration.getCreativeType());
  }

  public void registerAdView(View view) {
    if (finished) {
      return;
    }
    if (view == null) {
      throw new IllegalArgumentException("AdView is null");
    }
    adView = new WeakReference<>(view);
    OmidRecorder.record("registerAdView " + geometry(view));
  }

  public void finish() {
    if (finished) {
      return;
    }
    finished = true;
    adView.clear();
    OmidRecorder.record("finish " + context.getContentUrl());
  }

  public String getAdSessionId() {
    return adSessionId;
  }

  boolean isStarted() {
    return started;
  }

  boolean isFinished() {
    return finished;
  }

  View getAdView() {
    return adView.get();
  }

  String getContentUrl() {
    return context.getContentUrl();
  }

  /** The view's size and the share of it on screen, as the SDK's geometry reports them. */
  static String geometry(View view) {
    if (view == null) {
      return "no-view";
    }
    int area = view.getWidth() * view.getHeight();
    Rect visible = new Rect();
    int percent = area > 0 && view.isShown() && view.getGlobalVisibleRect(visible)
        ? Math.round(100f * visible.width() * visible.height() / area) : 0;
    return view.getWidth() + "x" + view.getHeight() + " " + percent + "%";
  }
}
