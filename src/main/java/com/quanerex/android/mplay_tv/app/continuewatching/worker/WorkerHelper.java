/*
 * Offers a static initialize method whose body is empty, so calling it has no effect.
 */
package com.quanerex.android.mplay_tv.app.continuewatching.worker;

public abstract class WorkerHelper {

  public static void initialize() {
  }

}
