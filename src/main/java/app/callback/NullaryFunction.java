package app.callback;

/**
 * Single abstract method, so a no-argument lambda can implement it.
 */
@FunctionalInterface
public interface NullaryFunction extends kotlin.Function<Object> {
  Object invoke();
}
