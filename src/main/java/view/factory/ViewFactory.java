/*
 * A single-method contract that builds a View from a Context, a ViewConfig and an isDark flag.
 */
package view.factory;

import android.content.Context;
import android.view.View;

import config.ViewConfig;

public interface ViewFactory {
    View createView(Context context, ViewConfig config, boolean isDark);
}
