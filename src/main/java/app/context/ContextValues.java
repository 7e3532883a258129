/*
 * Supplies a minimum and a maximum size, each computed from a Context.
 */
package app.context;

import android.content.Context;

public interface ContextValues {

    int getMinimumSize(Context context);

    int getMaximumSize(Context context);

}
