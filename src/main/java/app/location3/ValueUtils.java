package app.location3;

import java.util.Objects;

public abstract class ValueUtils {
    /**
     * Returns obj unless it is null, then obj2; throws when both are null.
     */
    public static Object coalesce(Object obj, Object obj2) {
        if (obj != null) {
            return obj;
        }
        return Objects.requireNonNull(obj2, "defaultObj");
    }
}
