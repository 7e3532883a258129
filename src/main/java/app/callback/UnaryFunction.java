package app.callback;

/**
 * Single abstract method, so a one-argument lambda can implement it.
 */
@FunctionalInterface
public interface UnaryFunction extends function.FunctionDelegate { // not kotlin.Function: see FunctionDelegate
  Object invoke(Object argument);
}
