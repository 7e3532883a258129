/*
 * Computes byte offsets into Object arrays and reads or writes slots at those offsets through
 * UnsafeAccess.unsafe, with volatile, ordered or plain semantics.
 */
package app.util.unsafe;

public abstract class UnsafeArrays {
    public static int indexShift = 0;
    public static final long baseOffset = UnsafeAccess.unsafe.arrayBaseOffset(Object[].class);

    public static Object[] newArray(final int capacity) {
        return new Object[capacity];
    }

    /**
     * The mask wraps the index into the array. With mask 7, index 10 and 4-byte references, 10 & 7
     * = 2, and shifting by 2 gives baseOffset + 8.
     */
    public static long elementOffset(final long index, final long mask) {
        return baseOffset + ((index & mask) << UnsafeArrays.indexShift);
    }

    public static Object getVolatile(final Object[] buffer, final long offset) {
        return UnsafeAccess.unsafe.getObjectVolatile(buffer, offset);
    }

    public static void putOrdered(final Object[] buffer, final long offset, final Object value) {
        UnsafeAccess.unsafe.putOrderedObject(buffer, offset, value);
    }

    public static void put(final Object[] buffer, final long offset, final Object value) {
        UnsafeAccess.unsafe.putObject(buffer, offset, value);
    }

    static {
        // Derive the element shift from the reference size.
        final int scale = UnsafeAccess.unsafe.arrayIndexScale(Object[].class);
        if (4 == scale) {
            UnsafeArrays.indexShift = 2;
        } else {
            // Any scale other than 4 or 8 makes class initialization fail.
            if (8 != scale) {
                throw new IllegalStateException("Unknown pointer size: " + scale);
            }
            UnsafeArrays.indexShift = 3;
        }
    }
}
