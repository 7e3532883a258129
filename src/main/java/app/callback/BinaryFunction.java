package app.callback;

/**
 * Single abstract method, so a two-argument lambda can implement it.
 */
@FunctionalInterface
public interface BinaryFunction extends function.FunctionDelegate { // not kotlin.Function: see FunctionDelegate
  Object invoke(Object argument1, Object argument2);
}
