/*
 * Declares no methods of its own and only extends function.FunctionDelegate.
 */
package app.callback;

public interface FunctionMarkerW extends function.FunctionDelegate {
}
