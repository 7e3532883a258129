package app.location3;

import java.util.Objects;

public abstract class ValueUtils {
    /**
     * Returns value unless it is null, then defaultObj; throws when both are null.
     */
    public static Object coalesce(Object value, Object defaultObj) {
        if (value != null) {
            return value;
        }
        return Objects.requireNonNull(defaultObj, "defaultObj");
    }
}
