/*
 * Cloneable interface with a cancel method and a nested a_2 that turns a z_2 into an e_2.
 */
package com.quanerex.android.everest_canvas.core.base.transform;

public interface e_2 extends Cloneable {
  B_2 b();

  void cancel();

  void d1(f_2 callback);

  z_2 f();

  boolean q();

  interface a_2 {
    e_2 a(z_2 request);
  }
}
