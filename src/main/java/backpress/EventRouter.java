/*
 * Declares one dispatch call taking application hooks and an onHandled function.
 */
package backpress;

import app.callback.NullaryFunction;
import app.resources4.ApplicationHooks;

public interface EventRouter {
    void dispatch(ApplicationHooks hooks, NullaryFunction onHandled);
}
