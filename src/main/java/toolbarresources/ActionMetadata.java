package toolbarresources;

/**
 * The toolbar title's font resource. The tree ships no font resource, so there is none: the
 * toolbar keeps the default typeface (MeliToolbar.applyTitleFont falls back to it).
 */
public final class ActionMetadata {

    public static final int titleFont = 0;

    private ActionMetadata() {
    }
}
