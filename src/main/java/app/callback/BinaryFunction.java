package app.callback;

/**
 * Single abstract method, so a two-argument lambda can implement it.
 */
@FunctionalInterface
public interface BinaryFunction extends kotlin.Function<Object> {
  Object invoke(Object argument1, Object argument2);
}
