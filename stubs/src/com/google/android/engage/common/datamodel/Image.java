/*
 * Stand-in for Google's Engage SDK (engage-core), which no registry serves: only the members that
 * the app calls. An image of an entity, by its URI and size.
 */
package com.google.android.engage.common.datamodel;

import android.net.Uri;

public final class Image {
  private final Uri imageUri;
  private final int width;
  private final int height;

  private Image(Builder builder) {
    this.imageUri = builder.imageUri;
    this.width = builder.width;
    this.height = builder.height;
  }

  public Uri getImageUri() {
    return imageUri;
  }

  public int getImageWidthInPixel() {
    return width;
  }

  public int getImageHeightInPixel() {
    return height;
  }

  public static final class Builder {
    private Uri imageUri;
    private int width;
    private int height;

    public Builder setImageUri(Uri imageUri) {
      this.imageUri = imageUri;
      return this;
    }

    public Builder setImageWidthInPixel(int width) {
      this.width = width;
      return this;
    }

    public Builder setImageHeightInPixel(int height) {
      this.height = height;
      return this;
    }

    public Image build() {
      if (imageUri == null) throw new IllegalArgumentException("Image URI is required");
      return new Image(this);
    }
  }
}
