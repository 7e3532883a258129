package app.callback;

/**
 * Single abstract method, so a no-argument lambda can implement it.
 */
@FunctionalInterface
public interface NullaryFunction extends function.FunctionDelegate {
  Object invoke();
}
