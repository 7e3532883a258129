package values;

/** What a form widget answers with: the component it binds, found by its id. */
public interface OutputValue {
    String getId();
}
