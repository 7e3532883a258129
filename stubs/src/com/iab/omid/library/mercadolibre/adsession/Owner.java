/* Stand-in for the OM SDK's Owner (IAB Open Measurement SDK, partner build), which no registry serves. */
package com.iab.omid.library.mercadolibre.adsession;

public enum Owner {
  NATIVE,
  JAVASCRIPT,
  NONE
}
