/* Stand-in for the OM SDK's ImpressionType (IAB Open Measurement SDK, partner build), which no registry serves. */
package com.iab.omid.library.mercadolibre.adsession;

public enum ImpressionType {
  DEFINED_BY_JAVASCRIPT,
  UNSPECIFIED,
  LOADED,
  BEGIN_TO_RENDER,
  ONE_PIXEL,
  VIEWABLE,
  AUDIBLE,
  OTHER
}
