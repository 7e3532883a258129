package plugins;

import android.content.Context;

import provider.AppDependencies;

/**
 * An add-on installed when the on-demand resources are initialized.
 */
public interface Plugin {
    void install(Context context, AppDependencies dependencies);
}
