/*
 * Serializes the key-value entries of a ContextBuilder into one string of key=value pairs,
 * comma-separated, in the order forEach visits them.
 */
package text.format;

import java.util.function.BiConsumer;
import java.util.regex.Pattern;

import tracestate.ContextBuilder;

public abstract class QueryFormatter {
    /**
     * Matches one comma with any run of spaces or tabs on either side.
     */
    public static final Pattern SEPARATOR_PATTERN = Pattern.compile("[ \t]*,[ \t]*");

    public static String toQueryString(ContextBuilder contextBuilder) {
        // An empty builder yields an empty string without allocating the 512-char buffer.
        if (contextBuilder.isEmpty()) {
            return "";
        }
        final StringBuilder sb2 = new StringBuilder(512);
        contextBuilder.forEach(new BiConsumer() {
            @Override
            public final void accept(Object obj, Object obj2) {
                QueryFormatter.appendEntry(sb2, (String) obj, (String) obj2);
            }
        });
        return sb2.toString();
    }

    public static void appendEntry(StringBuilder sb2, String str, String str2) {
        // The buffer is non-empty only after a first entry, so a comma goes before every entry but
        // the first. For example, entries a→1 then b→2 give a=1,b=2.
        if (sb2.length() != 0) {
            sb2.append(',');
        }
        sb2.append(str);
        sb2.append('=');
        sb2.append(str2);
    }
}
