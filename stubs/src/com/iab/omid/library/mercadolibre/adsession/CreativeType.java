/* Stand-in for the OM SDK's CreativeType (IAB Open Measurement SDK, partner build), which no registry serves. */
package com.iab.omid.library.mercadolibre.adsession;

public enum CreativeType {
  DEFINED_BY_JAVASCRIPT,
  HTML_DISPLAY,
  NATIVE_DISPLAY,
  VIDEO,
  AUDIO
}
