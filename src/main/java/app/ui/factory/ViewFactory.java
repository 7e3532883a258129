/*
 * Contract for building a view for a context from an error style and an enabled flag.
 */
package app.ui.factory;

import errors.ui.ErrorStyle;

import android.content.Context;
import android.view.View;

public interface ViewFactory {

    View createView(Context context, ErrorStyle errorStyle, boolean enabled);
}
