package app.util2;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

public final class NullSafeDefaults {

    public static final NullSafeDefaults INSTANCE = new NullSafeDefaults();

    /**
     * Null becomes -1, so a real value of -1 cannot be told apart from a missing one.
     */
    public static int toIntOrDefault(Integer obj) {
        return obj == null ? -1 : obj;
    }

    public static long toLongOrDefault(Long obj) {
        return obj == null ? -1L : obj;
    }

    public static float toFloatOrDefault(Float obj) {
        return obj == null ? -1.0F : obj;
    }

    public static String stringOrNA(String str) {
        return str == null ? "NA" : str;
    }

    /**
     * Null becomes a one-element list holding "NA", not an empty list.
     */
    public static List listOrNA(List list) {
        return list == null ? CollectionsKt.listOf("NA") : list;
    }

    public static Map mapOrEmpty(Map map) {
        return map == null ? MapsKt.emptyMap() : map;
    }
}
