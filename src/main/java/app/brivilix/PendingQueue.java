/*
 * Keeps, in insertion order, the actions CrashReporter defers before initialization, in a
 * copy-on-write list.
 */
package app.brivilix;

import java.util.concurrent.CopyOnWriteArrayList;

public final class PendingQueue {
  public final CopyOnWriteArrayList<Loadable> pending = new CopyOnWriteArrayList<>();

  public void enqueue(final Loadable function) {
    pending.add(function);
  }
}
