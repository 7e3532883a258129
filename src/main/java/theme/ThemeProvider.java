package theme;

/**
 * The app's visual theme by its name ("yellowblue-light" for the rebranded look); this app ships
 * its default theme only.
 */
public final class ThemeProvider {
    public static final ThemeProvider instance = new ThemeProvider();

    public final String theme = "default";

    private ThemeProvider() {
    }

    public String getTheme() {
        return theme;
    }
}
