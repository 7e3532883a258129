/*
 * Declares a function that derives an int value from a Context.
 */
package context2;

import android.content.Context;

public interface ContextResolver {
    int resolveValue(Context context);
}
