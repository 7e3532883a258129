/*
 * Interface whose single method maps an a_2 to a B_2; the nested a_2 has three methods that take
 * an int timeout and a TimeUnit and return an a_2.
 */
package com.quanerex.android.everest_canvas.core.base.transform;

import java.util.concurrent.TimeUnit;

public interface u_2 {
  B_2 a(a_2 chain);

  interface a_2 {
    int a();

    a_2 b(int timeout, TimeUnit unit);

    B_2 c(z_2 request);

    e_2 call();

    a_2 d(int timeout, TimeUnit unit);

    int e();

    z_2 f();

    i_2 g();

    a_2 h(int timeout, TimeUnit unit);

    int i();
  }
}
