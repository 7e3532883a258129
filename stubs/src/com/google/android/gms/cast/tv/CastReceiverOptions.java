/*
 * Stand-in for the Cast receiver library for Android TV (play-services-cast-tv), which no registry
 * serves: only the members that the app calls. A sender is played by whoever holds the context: it
 * connects with connectSender, and its load request arrives as an intent that MediaManager.onNewIntent
 * hands to the app's load callback.
 */
package com.google.android.gms.cast.tv;

import android.content.Context;

public final class CastReceiverOptions {
  private final int versionCode;
  private final String statusText;

  private CastReceiverOptions(int versionCode, String statusText) {
    this.versionCode = versionCode;
    this.statusText = statusText;
  }

  public int getVersionCode() {
    return versionCode;
  }

  public String getStatusText() {
    return statusText;
  }

  public static final class Builder {
    private int versionCode;
    private String statusText;

    public Builder(Context context) {}

    public Builder setVersionCode(int versionCode) {
      this.versionCode = versionCode;
      return this;
    }

    public Builder setStatusText(String statusText) {
      this.statusText = statusText;
      return this;
    }

    public CastReceiverOptions build() {
      return new CastReceiverOptions(versionCode, statusText);
    }
  }
}
