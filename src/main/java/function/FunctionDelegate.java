package function;

/**
 * Supertype of the app's function interfaces (NullaryFunction, UnaryFunction, ...).
 */
public interface FunctionDelegate {
}
