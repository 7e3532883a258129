/*
 * Keeps one String in a static field that the getter and setter of every instance, INSTANCE
 * included, share.
 */
package holder;

public final class StringHolder {

    public static String value;

    public final static StringHolder INSTANCE = new StringHolder();

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        StringHolder.value = value;
    }
}
