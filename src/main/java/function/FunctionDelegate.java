package function;

/**
 * Marker of the callback interfaces in app.callback (a function of some arity).
 */
public interface FunctionDelegate {
}
