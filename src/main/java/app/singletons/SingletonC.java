/*
 * Exposes a shared instance in INSTANCE, created when the class is initialized.
 */
package app.singletons;

public final class SingletonC implements SharedMarker {
  public static final SingletonC INSTANCE = new SingletonC();
}
