/* Stand-in for the OM SDK's AdSessionConfiguration (IAB Open Measurement SDK, partner build), which no registry serves: the session's creative and impression types and their owners. */
package com.iab.omid.library.mercadolibre.adsession;

public final class AdSessionConfiguration {
  private final CreativeType creativeType;
  private final ImpressionType impressionType;
  private final Owner impressionOwner;
  private final Owner mediaEventsOwner;
  private final boolean isolateVerificationScripts;

  private AdSessionConfiguration(CreativeType creativeType, ImpressionType impressionType, Owner impressionOwner,
      Owner mediaEventsOwner, boolean isolateVerificationScripts) {
    this.creativeType = creativeType;
    this.impressionType = impressionType;
    this.impressionOwner = impressionOwner;
    this.mediaEventsOwner = mediaEventsOwner;
    this.isolateVerificationScripts = isolateVerificationScripts;
  }

  /**
   * This stub checks only for nulls and a NONE impression owner, unlike the SDK, which also
   * rejects a NATIVE impression owner when the creative or impression type is
   * DEFINED_BY_JAVASCRIPT.
   */
  public static AdSessionConfiguration createAdSessionConfiguration(CreativeType creativeType,
      ImpressionType impressionType, Owner impressionOwner, Owner mediaEventsOwner, boolean isolateVerificationScripts) {
    if (creativeType == null || impressionType == null || impressionOwner == null) {
      throw new IllegalArgumentException("CreativeType, ImpressionType and impression Owner are required");
    }
    if (impressionOwner == Owner.NONE) {
      throw new IllegalArgumentException("Impression owner is none");
    }
    return new AdSessionConfiguration(creativeType, impressionType, impressionOwner,
        mediaEventsOwner == null ? Owner.NONE : mediaEventsOwner, isolateVerificationScripts);
  }

  public CreativeType getCreativeType() {
    return creativeType;
  }

  public ImpressionType getImpressionType() {
    return impressionType;
  }

  public Owner getImpressionOwner() {
    return impressionOwner;
  }

  public Owner getMediaEventsOwner() {
    return mediaEventsOwner;
  }
}
