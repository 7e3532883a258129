/*
 * Strategy that derives an int from an Android Context.
 */
package resources3;

import android.content.Context;

public interface ContextIntResolver {
    int resolve(Context context);
}
