package app.callback;

/**
 * Single abstract method, so a one-argument lambda can implement it.
 */
@FunctionalInterface
public interface UnaryFunction extends kotlin.Function<Object> {
  Object invoke(Object argument);
}
