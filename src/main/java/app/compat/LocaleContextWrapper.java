package app.compat;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Written from its caller (LocaleBehaviour): a context whose resources use the given locale;
 * without a locale, the context itself.
 */
public final class LocaleContextWrapper {

    private LocaleContextWrapper() {
    }

    public static Context wrap(Context context, Locale locale) {
        if (locale == null) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocales(LocaleListFactory.create(new Locale[]{locale}));
        return context.createConfigurationContext(configuration);
    }
}
