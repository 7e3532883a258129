/* Stand-in for the OM SDK's VerificationScriptResource (IAB Open Measurement SDK, partner build), which no registry serves: the script's vendor, URL and parameters. */
package com.iab.omid.library.mercadolibre.adsession;

import java.net.URL;

public final class VerificationScriptResource {
  private final String vendorKey;
  private final URL resourceUrl;
  private final String verificationParameters;

  private VerificationScriptResource(String vendorKey, URL resourceUrl, String verificationParameters) {
    this.vendorKey = vendorKey;
    this.resourceUrl = resourceUrl;
    this.verificationParameters = verificationParameters;
  }

  public static VerificationScriptResource createVerificationScriptResourceWithParameters(
      String vendorKey, URL resourceUrl, String verificationParameters) {
    return new VerificationScriptResource(vendorKey, resourceUrl, verificationParameters);
  }

  public static VerificationScriptResource createVerificationScriptResourceWithoutParameters(URL resourceUrl) {
    return new VerificationScriptResource(null, resourceUrl, null);
  }

  public String getVendorKey() {
    return vendorKey;
  }

  public URL getResourceUrl() {
    return resourceUrl;
  }

  public String getVerificationParameters() {
    return verificationParameters;
  }
}
