/*
 * Maps null inputs to fixed placeholder values: -1 for the numeric wrappers, "NA" for strings, a
 * one-element list holding "NA" for lists and an empty map for maps. Non-null inputs are returned
 * as they are.
 */
package app.util2;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

public final class NullSafeDefaults {

    public static final NullSafeDefaults INSTANCE = new NullSafeDefaults();

    /**
     * A stored -1 and a null both come back as -1, so the result alone cannot tell them apart.
     */
    public static int toIntOrDefault(Integer value) {
        return value == null ? -1 : value;
    }

    public static long toLongOrDefault(Long value) {
        return value == null ? -1L : value;
    }

    public static float toFloatOrDefault(Float value) {
        return value == null ? -1.0F : value;
    }

    public static String stringOrNA(String value) {
        return value == null ? "NA" : value;
    }

    public static List listOrNA(List list) {
        return list == null ? CollectionsKt.listOf("NA") : list;
    }

    public static Map mapOrEmpty(Map map) {
        return map == null ? MapsKt.emptyMap() : map;
    }
}
