/*
 * Builds an immutable video ad request and flattens it into an Android Bundle, following the same
 * builder-then-toBundle path as AdMediaRequest with extra click, landing, title, identifier and
 * required fields. VideoAdRequestBuilder keeps most values itself and forwards client name, retry
 * count, timestamps and client options to a shared RequestOptions, which the private constructor
 * turns into a RequestDetails. toBundle extends AdRequest's base bundle under one-letter keys,
 * writing primitives always and omitting null references and empty lists.
 */
package ads.request;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import ads.AdRequest;
import ads.ClientOption;
import ads.Format;
import ads.Tracker;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

public final class VideoAdRequest extends AdRequest {

  private final Uri mediaUri;
  private final Uri fallbackUri;
  private final String adIdentifier;
  /**
   * Primitive, unlike AdMediaRequest's boxed expiry, so it has no unset state: the builder starts
   * it at Long.MIN_VALUE and toBundle always writes it under D.
   */
  private final long expiresAt;
  private final int retryCount;
  private final ImmutableList<String> urls;
  private final ImmutableList<String> fallbackUrls;
  private final ImmutableList<Labels> macroProviders;
  private final ImmutableList<Tracker> trackers;
  private final long duration;
  private final String clickUrl;
  private final String landingUrl;
  private final String adTitle;
  private final boolean skippable;
  /**
   * Boxed so it can stay null; only a non-null value reaches the bundle, under N.
   */
  private final Boolean required;

  private final RequestDetails clientInfo;

  private VideoAdRequest(VideoAdRequestBuilder builder) {
    super(4);
    // Built first from the builder's RequestOptions; the remaining steps read only the builder's
    // own fields, so their order does not matter.
    this.clientInfo = new RequestDetails(getClientBuilder(builder));
    this.mediaUri = getMediaUri(builder);
    this.fallbackUri = getFallbackUri(builder);
    this.adIdentifier = getAdIdentifier(builder);
    this.expiresAt = getExpiresAt(builder);
    this.retryCount = getRetryCount(builder);
    // Each list is a snapshot, so later adds on the builder leave this request unchanged.
    this.urls = getUrlsBuilder(builder).build();
    this.fallbackUrls = getFallbackUrlsBuilder(builder).build();
    this.macroProviders = getMacroProvidersBuilder(builder).build();
    this.duration = getDuration(builder);
    this.clickUrl = getClickUrl(builder);
    this.landingUrl = getLandingUrl(builder);
    this.adTitle = getAdTitle(builder);
    this.skippable = isSkippable(builder);
    Format unused = getNullFormat(builder);
    this.required = getRequired(builder);
    this.trackers = getTrackersBuilder(builder).build();
  }

  @Override
  public final Bundle toBundle() {
    Bundle bundle = super.toBundle();
    bundle.putBundle("A", clientInfo.toBundle());
    if (mediaUri != null) {
      bundle.putParcelable("B", mediaUri);
    }
    if (fallbackUri != null) {
      bundle.putParcelable("C", fallbackUri);
    }
    // E takes this class's retryCount field, while the count passed to setRetryCount travels
    // inside the nested A bundle under D.
    bundle.putInt("E", retryCount);
    if (!urls.isEmpty()) {
      bundle.putStringArray("G", urls.toArray(new String[0]));
    }
    if (!fallbackUrls.isEmpty()) {
      bundle.putStringArray("H", fallbackUrls.toArray(new String[0]));
    }
    if (!macroProviders.isEmpty()) {
      ArrayList<Bundle> macroProvidersBundle = new ArrayList<Bundle>();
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
    // Primitives are written even when never set: duration as 0 by default, expiresAt as
    // Long.MIN_VALUE.
    bundle.putLong("F", duration);
    bundle.putLong("D", expiresAt);
    // These checks test only for null, so an empty string given to setClickUrl or setAdTitle is
    // still written, while the matching getters report it as absent.
    if (clickUrl != null) {
      bundle.putString("O", clickUrl);
    }
    if (landingUrl != null) {
      bundle.putString("P", landingUrl);
    }
    if (adTitle != null) {
      bundle.putString("Q", adTitle);
    }
    if (required != null) {
      bundle.putBoolean("N", required);
    }
    // Set only through setAdIdentifier, so M holds the decimal text of an int whenever it is
    // present.
    if (adIdentifier != null) {
      bundle.putString("M", adIdentifier);
    }
    return bundle;
  }

  public int getRetryCount() {
    return retryCount;
  }

  public long getDuration() {
    return duration;
  }

  public Optional<String> getAdIdentifier() {
    // Returns absent for null or ""; setAdIdentifier stores the text of an int, so any value it
    // sets is non-empty, for example 42 becomes "42" and -7 becomes "-7".
    return TextUtils.isEmpty(adIdentifier) ? Optional.absent() : Optional.of(adIdentifier);
  }

  public List<String> getUrls() {
    return urls;
  }

  public String getClientName() {
    // Delegates to clientInfo, so it is null when setClientName was never called.
    return clientInfo.getClientName();
  }

  public Uri getMediaUri() {
    return mediaUri;
  }

  public Optional<Boolean> getEmptyOptional() {
    // Always absent, because the argument is the literal null.
    return Optional.fromNullable(null);
  }

  public Optional<String> getClickUrl() {
    // An empty string counts as absent here, the same rule getLandingUrl and getAdTitle use.
    return TextUtils.isEmpty(clickUrl) ? Optional.absent() : Optional.of(clickUrl);
  }

  public Optional<String> getLandingUrl() {
    return TextUtils.isEmpty(landingUrl) ? Optional.absent() : Optional.of(landingUrl);
  }

  public Optional<String> getAdTitle() {
    return TextUtils.isEmpty(adTitle) ? Optional.absent() : Optional.of(adTitle);
  }

  public final RequestDetails getClientInfo() {
    return clientInfo;
  }

  public List<Tracker> getTrackers() {
    return trackers;
  }

  private static RequestOptions getClientBuilder(VideoAdRequestBuilder builder) {
    return builder.clientBuilder;
  }

  private static Uri getMediaUri(VideoAdRequestBuilder builder) {
    return builder.mediaUri;
  }

  private static Uri getFallbackUri(VideoAdRequestBuilder builder) {
    return builder.fallbackUri;
  }

  private static String getAdIdentifier(VideoAdRequestBuilder builder) {
    return builder.adIdentifier;
  }

  private static long getExpiresAt(VideoAdRequestBuilder builder) {
    return builder.expiresAt;
  }

  private static int getRetryCount(VideoAdRequestBuilder builder) {
    return builder.retryCount;
  }

  private static ImmutableList.Builder<String> getUrlsBuilder(VideoAdRequestBuilder builder) {
    return builder.urlsBuilder;
  }

  private static ImmutableList.Builder<String> getFallbackUrlsBuilder(VideoAdRequestBuilder builder) {
    return builder.fallbackUrlsBuilder;
  }

  private static ImmutableList.Builder<Labels> getMacroProvidersBuilder(VideoAdRequestBuilder builder) {
    return builder.macroProvidersBuilder;
  }

  private static long getDuration(VideoAdRequestBuilder builder) {
    return builder.duration;
  }

  private static String getClickUrl(VideoAdRequestBuilder builder) {
    return builder.clickUrl;
  }

  private static String getLandingUrl(VideoAdRequestBuilder builder) {
    return builder.landingUrl;
  }

  private static String getAdTitle(VideoAdRequestBuilder builder) {
    return builder.adTitle;
  }

  private static boolean isSkippable(VideoAdRequestBuilder builder) {
    return builder.skippable;
  }

  // The builder carries no format.
  private static Format getNullFormat(VideoAdRequestBuilder builder) {
    return null;
  }

  private static Boolean getRequired(VideoAdRequestBuilder builder) {
    return builder.required;
  }

  private static ImmutableList.Builder<Tracker> getTrackersBuilder(VideoAdRequestBuilder builder) {
    return builder.trackersBuilder;
  }

  public static final class VideoAdRequestBuilder {
    private final RequestOptions clientBuilder;
    private long expiresAt;
    private long duration;
    private String adIdentifier;
    private String clickUrl;
    private String landingUrl;
    private String adTitle;
    private boolean skippable;

    private int retryCount;
    private final ImmutableList.Builder<String> urlsBuilder;
    private final ImmutableList.Builder<String> fallbackUrlsBuilder;
    private final ImmutableList.Builder<Labels> macroProvidersBuilder;
    private final ImmutableList.Builder<Tracker> trackersBuilder;
    private Boolean required;
    private Uri mediaUri;

    private Uri fallbackUri;

    public VideoAdRequestBuilder() {
      this.clientBuilder = new RequestOptions();
      // Long.MIN_VALUE is the expiry written under D when setExpiresAt is not called; duration has
      // no explicit start value and begins at 0.
      this.expiresAt = Long.MIN_VALUE;
      this.urlsBuilder = ImmutableList.builder();
      this.fallbackUrlsBuilder = ImmutableList.builder();
      this.macroProvidersBuilder = ImmutableList.builder();
      this.trackersBuilder = ImmutableList.builder();
    }

    public VideoAdRequestBuilder addMacroProvider(Labels macroProvider) {
      // ImmutableList.Builder throws NullPointerException for a null element, so a null label or
      // tracker fails at the add call.
      macroProvidersBuilder.add(macroProvider);
      return this;
    }

    public VideoAdRequestBuilder addTracker(Tracker tracker) {
      trackersBuilder.add(tracker);
      return this;
    }

    public VideoAdRequestBuilder setExpiresAt(long expiresAt) {
      this.expiresAt = expiresAt;
      return this;
    }

    public VideoAdRequestBuilder setDuration(long duration) {
      this.duration = duration;
      return this;
    }

    public VideoAdRequestBuilder setAdIdentifier(int adIdentifier) {
      // Stored as text, so String.valueOf(42) gives "42"; this method cannot produce a non-numeric
      // identifier.
      this.adIdentifier = String.valueOf(adIdentifier);
      return this;
    }

    public VideoAdRequestBuilder setClientName(String clientName) {
      clientBuilder.setClientName(clientName);
      return this;
    }

    public VideoAdRequestBuilder setMediaUri(Uri mediaUri) {
      this.mediaUri = mediaUri;
      return this;
    }

    public VideoAdRequestBuilder setRetryCount(int retryCount) {
      // Forwarded to RequestOptions, so the value ends up in clientInfo rather than in the
      // builder's own retryCount field.
      clientBuilder.setRetryCount(retryCount);
      return this;
    }

    public VideoAdRequestBuilder setCreatedAt(long createdAt) {
      clientBuilder.setCreatedAt(createdAt);
      return this;
    }

    public VideoAdRequestBuilder addClientOption(ClientOption clientOption) {
      clientBuilder.addClientOption(clientOption);
      return this;
    }

    public VideoAdRequestBuilder setModifiedAt(long modifiedAt) {
      clientBuilder.setModifiedAt(modifiedAt);
      return this;
    }

    public VideoAdRequestBuilder setClickUrl(String clickUrl) {
      this.clickUrl = clickUrl;
      return this;
    }

    public VideoAdRequestBuilder setAdTitle(String adTitle) {
      this.adTitle = adTitle;
      return this;
    }

    public VideoAdRequest build() {
      // Each call reads the builder's current state, so one builder can produce several requests.
      return new VideoAdRequest(this);
    }
  }
}
