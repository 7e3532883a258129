/*
 * Singleton whose getProvider always returns null instead of a LangPrefChangeListener.
 */
package providers;

public final class NullProviderHolder {
    public final LangPrefChangeListener getProvider() {
        return null;
    }

    public static final NullProviderHolder INSTANCE = new NullProviderHolder();
}
