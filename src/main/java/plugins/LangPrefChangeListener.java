package plugins;

import android.content.Context;

import com.quanerex.android.on.demand.resources.internal.utils.LocaleHelper;

import java.util.Locale;

import provider.AppDependencies;

/**
 * Resources are fetched for the locale of the app's language preference: without a locale source
 * the device's locale is used.
 */
public final class LangPrefChangeListener implements Plugin {
    @Override
    public void install(Context context, AppDependencies dependencies) {
        if (LocaleHelper.provider == null) {
            LocaleHelper.provider = Locale::getDefault;
        }
    }
}
