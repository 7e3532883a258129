/*
 * Holds two optional text labels, set through LabelsBuilder, and writes the non-empty ones into a
 * Bundle that AdMediaRequest and VideoAdRequest nest under key K.
 */
package ads.request;

import android.os.Bundle;
import android.text.TextUtils;

/** Class containing display labels related to the ad. */
public final class Labels {

  private final String primary;
  private final String secondary;

  private Labels(LabelsBuilder builder) {
    this.primary = getPrimary(builder);
    this.secondary = getSecondary(builder);
  }

  public static final class LabelsBuilder {

    private String primary;

    private String secondary;

    public LabelsBuilder setPrimary(String primary) {
      this.primary = primary;
      return this;
    }

    public LabelsBuilder setSecondary(String secondary) {
      this.secondary = secondary;
      return this;
    }

    public Labels build() {
      return new Labels(this);
    }
  }

  public final Bundle toBundle() {
    Bundle bundle = new Bundle();
    // TextUtils.isEmpty is true for both null and "", so an unset or blank label leaves its key
    // out and the result can be an empty Bundle.
    if (!TextUtils.isEmpty(primary)) {
      bundle.putString("A", primary);
    }
    if (!TextUtils.isEmpty(secondary)) {
      bundle.putString("B", secondary);
    }
    return bundle;
  }

  private static String getPrimary(LabelsBuilder builder) {
    return builder.primary;
  }

  private static String getSecondary(LabelsBuilder builder) {
    return builder.secondary;
  }
}
