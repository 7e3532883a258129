package tagging;

/**
 * Brick data that names, by its tag, the view its fragment is placed in.
 */
public interface FloxTagged {
    String getTag();
}
