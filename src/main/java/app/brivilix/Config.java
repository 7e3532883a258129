package app.brivilix;

import java.util.List;

/**
 * Configuration used by the CrashReporter.
 */
public final class Config {
  public final String projectIdentifier;
  public final boolean loggingEnabled;
  public final boolean breadcrumbsEnabled;
  public final List<String> packagePrefixes;
  public final boolean enabled;
  public final boolean autoTrackScreens;

  /**
   * Creates a configuration from the values of the given builder.
   * @param builder the builder holding the values.
   */
  public Config(final Builder builder) {
    // Builder fields are copied here, so changing the builder later does not affect this Config.
    this.loggingEnabled = builder.enableLogging;
    this.breadcrumbsEnabled = builder.enableBreadcrumbs;
    this.enabled = builder.enabled;
    this.projectIdentifier = builder.projectIdentifier;
    // The list reference itself is shared and not copied, so changes to it show up here.
    this.packagePrefixes = builder.packagePrefixes;
    this.autoTrackScreens = builder.autoTrackScreens;
  }

  public static class Builder {
    public final String projectIdentifier;
    public boolean enableLogging = false;
    public boolean enableBreadcrumbs = false;
    /**
     * enabled defaults to true, while logging and breadcrumbs both default to false.
     */
    public boolean enabled = true;
    public List<String> packagePrefixes;
    public boolean autoTrackScreens;

    /**
     * Method to create a Builder instance.
     *
     * @param projectIdentifier identifier of the project; must not be null or empty.
     * @param packagePrefixes list of allowed prefixes for this tracker
     */
    public Builder(final String projectIdentifier, final List<String> packagePrefixes) {
      // Rejects both null and the empty string, even though the message mentions only null.
      if (isNullOrEmpty(projectIdentifier)) {
        throw new IllegalArgumentException("projectIdentifier can't be null");
      }

      this.projectIdentifier = projectIdentifier;
      // May be null; isTrackedPackage then treats every value as untracked.
      this.packagePrefixes = packagePrefixes;
    }

    /**
     * Returns a Config instance to be used by {@link CrashReporter}.
     * @return Config instance to be used by {@link CrashReporter}
     */
    public Config build() {
      return new Config(this);
    }

    public final boolean isNullOrEmpty(final String text) {
      return (text == null) || text.isEmpty();
    }
  }
}
