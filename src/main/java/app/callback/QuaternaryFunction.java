/*
 * Functional interface whose single method takes four Object arguments and returns Object.
 */
package app.callback;

@FunctionalInterface
public interface QuaternaryFunction extends function.FunctionDelegate {
  Object invoke(Object argument1, Object argument2, Object argument3, Object argument4);
}
