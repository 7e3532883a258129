/*
 * Functional interface whose single method takes three Object arguments and returns Object.
 */
package app.callback;

@FunctionalInterface
public interface TernaryFunction extends function.FunctionDelegate {
  Object invoke(Object argument1, Object argument2, Object argument3);
}
