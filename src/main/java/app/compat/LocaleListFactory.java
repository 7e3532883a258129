/*
 * Builds an Android LocaleList from a Locale array through one static call.
 */
package app.compat;

import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleListFactory {

    public static LocaleList create(Locale[] locales) {
        return new LocaleList(locales);
    }
}
