/*
 * Stand-in for Google's Engage SDK (engage-core), which no registry serves: only the members that
 * the app calls. A link that opens the entity on one platform.
 */
package com.google.android.engage.common.datamodel;

import android.net.Uri;

public final class PlatformSpecificUri {
  public static final int PLATFORM_TYPE_ANDROID_TV = 1;

  private final int platformType;
  private final Uri actionUri;

  private PlatformSpecificUri(Builder builder) {
    this.platformType = builder.platformType;
    this.actionUri = builder.actionUri;
  }

  public int getPlatformType() {
    return platformType;
  }

  public Uri getActionUri() {
    return actionUri;
  }

  public static final class Builder {
    private int platformType;
    private Uri actionUri;

    public Builder setPlatformType(int platformType) {
      this.platformType = platformType;
      return this;
    }

    public Builder setActionUri(Uri actionUri) {
      this.actionUri = actionUri;
      return this;
    }

    public PlatformSpecificUri build() {
      return new PlatformSpecificUri(this);
    }
  }
}
