/*
 * Obtains a sun.misc.Unsafe instance once, during class initialization. It also records whether
 * that instance offers getAndSetObject and getAndAddLong, so callers can check these flags before
 * relying on them. fieldOffset turns a declared field name into the offset that Unsafe field
 * accesses take.
 */
package app.util.unsafe;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public abstract class UnsafeAccess {
    /**
     * Declared first so it is set before the probe flags; a failure here becomes an initialization
     * error for the whole class.
     */
    public static final sun.misc.Unsafe unsafe = getUnsafe();
    public static final boolean hasGetAndSetObject = probeGetAndSetObject();
    public static final boolean hasGetAndAddLong = probeGetAndAddLong();

    public static long fieldOffset(final Class type, final String fieldName) {
        final Field field;
        try {
            // getDeclaredField sees only fields declared on type itself, not inherited ones, and a
            // missing name becomes an unchecked exception.
            field = type.getDeclaredField(fieldName);
            return unsafe.objectFieldOffset(field);
        } catch (final NoSuchFieldException ex) {
            throw new RuntimeException(ex);
        }
    }

    public static sun.misc.Unsafe getUnsafe() {
        sun.misc.Unsafe unsafe1;
        try {
            final Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            unsafe1 = (sun.misc.Unsafe) theUnsafe.get(null);
        } catch (final Exception ex1) {
            // Fall back to the private constructor when the singleton field is unavailable.
            try {
                final Constructor<sun.misc.Unsafe> unsafeCons = sun.misc.Unsafe.class.getDeclaredConstructor();
                unsafeCons.setAccessible(true);
                unsafe1 = unsafeCons.newInstance();
            } catch (final Exception ex2) {
                throw new RuntimeException(ex2);
            }
        }
        return unsafe1;
    }

    /**
     * True only when a public method with exactly this signature exists; any lookup failure gives
     * false.
     */
    public static boolean probeGetAndAddLong() {
        try {
            sun.misc.Unsafe.class.getMethod("getAndAddLong", Object.class, Long.TYPE, Long.TYPE);
            return true;
        } catch (final Exception ex) {
            return false;
        }
    }

    /**
     * Same check as probeGetAndAddLong, for the object-swapping method.
     */
    public static boolean probeGetAndSetObject() {
        try {
            sun.misc.Unsafe.class.getMethod("getAndSetObject", Object.class, Long.TYPE, Object.class);
            return true;
        } catch (final Exception ex) {
            return false;
        }
    }
}
