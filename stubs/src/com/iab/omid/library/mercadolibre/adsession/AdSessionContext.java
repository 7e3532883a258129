/* Stand-in for the OM SDK's AdSessionContext (IAB Open Measurement SDK, partner build), which no registry serves: partner, OM SDK script, verification scripts and references of a native ad session. */
package com.iab.omid.library.mercadolibre.adsession;

import java.util.ArrayList;
import java.util.List;

public final class AdSessionContext {
  private final Partner partner;
  private final String omidJsScriptContent;
  private final List<VerificationScriptResource> verificationScriptResources;
  private final String contentUrl;
  private final String customReferenceData;

  private AdSessionContext(Partner partner, String omidJsScriptContent,
      List<VerificationScriptResource> verificationScriptResources, String contentUrl, String customReferenceData) {
    this.partner = partner;
    this.omidJsScriptContent = omidJsScriptContent;
    this.verificationScriptResources = new ArrayList<>(verificationScriptResources);
    this.contentUrl = contentUrl;
    this.customReferenceData = customReferenceData;
  }

  public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJsScriptContent,
      List<VerificationScriptResource> verificationScriptResources, String contentUrl, String customReferenceData) {
    if (partner == null) {
      throw new IllegalArgumentException("Partner is null");
    }
    if (omidJsScriptContent == null) {
      throw new IllegalArgumentException("OM SDK JS script content is null");
    }
    if (verificationScriptResources == null) {
      throw new IllegalArgumentException("VerificationScriptResources is null");
    }
    if (customReferenceData != null && customReferenceData.length() > 256) {
      throw new IllegalArgumentException("CustomReferenceData is greater than 256 characters");
    }
    return new AdSessionContext(partner, omidJsScriptContent, verificationScriptResources, contentUrl,
        customReferenceData);
  }

  public Partner getPartner() {
    return partner;
  }

  /**
   * Callers can change the returned list in this stub, unlike the SDK, which returns an
   * unmodifiable view.
   */
  public List<VerificationScriptResource> getVerificationScriptResources() {
    return verificationScriptResources;
  }

  public String getContentUrl() {
    return contentUrl;
  }
}
