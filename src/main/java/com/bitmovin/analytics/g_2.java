/*
 * Declares a single no-argument void method, so a lambda can implement it.
 */
package com.bitmovin.analytics;

public interface g_2 {
  void b();
}
