package app.callback;

/**
 * Single abstract method, so a no-argument lambda can implement it.
 */
@FunctionalInterface
public interface NullaryFunction extends function.FunctionDelegate { // not kotlin.Function: see FunctionDelegate
  Object invoke();
}
