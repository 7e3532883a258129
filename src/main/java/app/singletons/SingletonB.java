/*
 * Exposes a shared instance in INSTANCE, created when the class is initialized.
 */
package app.singletons;

public final class SingletonB implements SharedMarker {
  public static final SingletonB INSTANCE = new SingletonB();
}
