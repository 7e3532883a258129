/*
 * A single no-argument action that CrashReporter runs at once or queues.
 */
package app.brivilix;

@FunctionalInterface
public interface Loadable {
  void load();
}
