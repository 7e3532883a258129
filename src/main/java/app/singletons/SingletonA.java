/*
 * Exposes a shared instance in INSTANCE, created when the class is initialized.
 */
package app.singletons;

public final class SingletonA implements SharedMarker {
  public static final SingletonA INSTANCE = new SingletonA();
}
