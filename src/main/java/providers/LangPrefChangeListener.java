package providers;

/**
 * The provider type NullProviderHolder hands out; it holds no members, and no provider is ever
 * registered.
 */
public interface LangPrefChangeListener {
}
