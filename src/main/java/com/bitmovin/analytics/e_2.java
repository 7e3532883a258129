/*
 * Declares two void methods that each accept an event typed only as Object.
 */
package com.bitmovin.analytics;

public interface e_2 {
  void d(Object event);

  void e(Object event);
}
