/*
 * Builds an immutable media ad request and flattens it into an Android Bundle. Callers fill an
 * AdMediaRequestBuilder, whose setters either keep a value in the builder or forward it to a
 * shared RequestOptions. build() hands the builder to the private constructor, which snapshots
 * each list builder into an ImmutableList and turns the RequestOptions into a RequestDetails.
 * toBundle() extends the base bundle from AdRequest with the request's fields under one-letter
 * keys, leaves out null references and empty lists, and nests the client details, labels and
 * trackers as child bundles.
 */
package ads.request;

import android.net.Uri;
import android.os.Bundle;

import ads.AdRequest;
import ads.ClientOption;
import ads.Format;
import ads.Tracker;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is final and the list fields are ImmutableList snapshots, so adding trackers or
 * labels to the builder after build() leaves an already built request unchanged.
 */
public final class AdMediaRequest extends AdRequest {

  private final long duration;

  private final Uri mediaUri;

  private final Uri fallbackUri;

  private final ImmutableList<String> urls;

  private final ImmutableList<String> fallbackUrls;

  /**
   * Boxed so an absent expiry stays null; toBundle then omits key D and getExpiresAtOptional
   * reports absent.
   */
  private final Long expiresAt;

  private final int retryCount;

  private final boolean skippable;

  /**
   * Labels entries, written in list order as child bundles under key K.
   */
  private final ImmutableList<Labels> macroProviders;

  private final ImmutableList<Tracker> trackers;

  private final RequestDetails clientInfo;

  private AdMediaRequest(AdMediaRequestBuilder builder) {
    // Passes 1 to the AdRequest constructor, where VideoAdRequest passes 4 at the same point.
    super(1);
    // Built first, from the builder's RequestOptions, which holds the client name, retry count,
    // timestamps and client options that the builder's setters forwarded.
    this.clientInfo = new RequestDetails(getClientBuilder(builder));
    this.mediaUri = getMediaUri(builder);
    this.fallbackUri = getFallbackUri(builder);
    this.expiresAt = getExpiresAt(builder);
    this.retryCount = getRetryCount(builder);
    this.duration = getDuration(builder);
    // build() copies the builder's current contents, so two requests built from one builder get
    // equal but independent lists.
    this.urls = getUrlsBuilder(builder).build();
    this.fallbackUrls = getFallbackUrlsBuilder(builder).build();
    this.skippable = isSkippable(builder);
    Format unused = getNullFormat(builder);
    this.macroProviders = getMacroProvidersBuilder(builder).build();
    this.trackers = getTrackersBuilder(builder).build();
  }

  @Override
  public final Bundle toBundle() {
    Bundle bundle = super.toBundle();
    // The client details are always present under A, even when no client setter was called.
    bundle.putBundle("A", clientInfo.toBundle());
    if (mediaUri != null) {
      bundle.putParcelable("B", mediaUri);
    }
    if (fallbackUri != null) {
      bundle.putParcelable("C", fallbackUri);
    }
    if (expiresAt != null) {
      bundle.putLong("D", expiresAt);
    }
    // Written unconditionally, so a request whose builder field was never assigned carries 0 here.
    bundle.putInt("E", retryCount);
    // An untouched duration is written as Long.MIN_VALUE, the builder's starting value.
    bundle.putLong("F", duration);
    // An empty list is skipped, so a reader finds no G key at all rather than an empty array.
    if (!urls.isEmpty()) {
      bundle.putStringArray("G", urls.toArray(new String[0]));
    }
    if (!fallbackUrls.isEmpty()) {
      bundle.putStringArray("H", fallbackUrls.toArray(new String[0]));
    }
    if (!macroProviders.isEmpty()) {
      ArrayList<Bundle> macroProvidersBundle = new ArrayList<Bundle>();
      // Each Labels becomes its own child bundle, and the ArrayList keeps the list's order.
      for (Labels macroProvider : macroProviders) {
        macroProvidersBundle.add(macroProvider.toBundle());
      }
      bundle.putParcelableArrayList("K", macroProvidersBundle);
    }
    if (!trackers.isEmpty()) {
      ArrayList<Bundle> trackersBundle = new ArrayList<Bundle>();
      for (Tracker tracker : trackers) {
        trackersBundle.add(tracker.toBundle());
      }
      bundle.putParcelableArrayList("L", trackersBundle);
    }
    bundle.putBoolean("I", skippable);
    return bundle;
  }

  public static final class AdMediaRequestBuilder {
    private Long expiresAt;
    private int retryCount;
    private long duration;
    private Uri mediaUri;

    private Uri fallbackUri;
    private final ImmutableList.Builder<String> urlsBuilder;
    private final ImmutableList.Builder<String> fallbackUrlsBuilder;
    private boolean skippable;
    private final RequestOptions clientBuilder;
    private final ImmutableList.Builder<Labels> macroProvidersBuilder;
    private final ImmutableList.Builder<Tracker> trackersBuilder;

    public AdMediaRequestBuilder() {
      this.clientBuilder = new RequestOptions();
      // Long.MIN_VALUE marks a duration that setDuration never changed, and it passes through to
      // key F unchanged.
      this.duration = Long.MIN_VALUE;
      this.urlsBuilder = ImmutableList.builder();
      this.fallbackUrlsBuilder = ImmutableList.builder();
      this.macroProvidersBuilder = ImmutableList.builder();
      this.trackersBuilder = ImmutableList.builder();
    }

    public AdMediaRequestBuilder addMacroProvider(Labels macroProvider) {
      // Guava's ImmutableList.Builder throws NullPointerException for a null element, so a null
      // label fails at this call rather than later in toBundle.
      macroProvidersBuilder.add(macroProvider);
      return this;
    }

    public AdMediaRequestBuilder addTracker(Tracker tracker) {
      trackersBuilder.add(tracker);
      return this;
    }

    public AdMediaRequestBuilder setClientName(String clientName) {
      clientBuilder.setClientName(clientName);
      return this;
    }

    public AdMediaRequestBuilder setDuration(long duration) {
      this.duration = duration;
      return this;
    }

    public AdMediaRequestBuilder setMediaUri(Uri mediaUri) {
      this.mediaUri = mediaUri;
      return this;
    }

    /**
     * The count is stored in the shared RequestOptions and reaches the request through clientInfo,
     * where getRetryCountOptional and key D of the nested client bundle expose it.
     */
    public AdMediaRequestBuilder setRetryCount(int retryCount) {
      clientBuilder.setRetryCount(retryCount);
      return this;
    }

    public AdMediaRequestBuilder setCreatedAt(long createdAt) {
      clientBuilder.setCreatedAt(createdAt);
      return this;
    }

    public AdMediaRequestBuilder addClientOption(ClientOption clientOption) {
      clientBuilder.addClientOption(clientOption);
      return this;
    }

    public AdMediaRequestBuilder setModifiedAt(long modifiedAt) {
      clientBuilder.setModifiedAt(modifiedAt);
      return this;
    }

    public AdMediaRequest build() {
      // Can be called more than once; each call reads the builder's state at that moment.
      return new AdMediaRequest(this);
    }
  }

  public int getRetryCount() {
    return retryCount;
  }

  public long getDuration() {
    return duration;
  }

  public List<String> getUrls() {
    return urls;
  }

  /**
   * Delegates to clientInfo, so it reflects setClientName and is null if no name was set.
   */
  public String getClientName() {
    return clientInfo.getClientName();
  }

  public List<Tracker> getTrackers() {
    return trackers;
  }

  public Uri getMediaUri() {
    return mediaUri;
  }

  public Optional<Boolean> getEmptyOptional() {
    // Always absent, because the argument is the literal null.
    return Optional.fromNullable(null);
  }

  public Optional<Long> getExpiresAtOptional() {
    // Absent when expiresAt is null, present with the stored value otherwise.
    return Optional.fromNullable(expiresAt);
  }

  public final RequestDetails getClientInfo() {
    return clientInfo;
  }

  private static RequestOptions getClientBuilder(AdMediaRequestBuilder builder) {
    return builder.clientBuilder;
  }

  private static Uri getMediaUri(AdMediaRequestBuilder builder) {
    return builder.mediaUri;
  }

  private static Uri getFallbackUri(AdMediaRequestBuilder builder) {
    return builder.fallbackUri;
  }

  private static Long getExpiresAt(AdMediaRequestBuilder builder) {
    return builder.expiresAt;
  }

  private static int getRetryCount(AdMediaRequestBuilder builder) {
    return builder.retryCount;
  }

  private static long getDuration(AdMediaRequestBuilder builder) {
    return builder.duration;
  }

  private static ImmutableList.Builder<String> getUrlsBuilder(AdMediaRequestBuilder builder) {
    return builder.urlsBuilder;
  }

  private static ImmutableList.Builder<String> getFallbackUrlsBuilder(AdMediaRequestBuilder builder) {
    return builder.fallbackUrlsBuilder;
  }

  private static boolean isSkippable(AdMediaRequestBuilder builder) {
    return builder.skippable;
  }

  // The builder carries no format.
  private static Format getNullFormat(AdMediaRequestBuilder builder) {
    return null;
  }

  private static ImmutableList.Builder<Labels> getMacroProvidersBuilder(AdMediaRequestBuilder builder) {
    return builder.macroProvidersBuilder;
  }

  private static ImmutableList.Builder<Tracker> getTrackersBuilder(AdMediaRequestBuilder builder) {
    return builder.trackersBuilder;
  }
}
