package listeners;

/**
 * Told when the viewer picks another audio or subtitle language; either may be null.
 */
public interface LangPrefChangeListener {
    void onLanguageChanged(String audioLang, String subtitleLang);
}
