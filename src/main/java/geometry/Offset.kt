package geometry

/**
 * Offsets are values packed into a Long, x in the high 32 bits and y in the low 32 bits, each
 * holding raw float bits.
 */
abstract class Offset {
    companion object {
        /**
         * A value representing the origin of a coordinate system, (0.0, 0.0).
         */
        @JvmField
        val Zero: Long = packXY(0.0f, 0.0f)

        /**
         * An Offset with infinite x and y components.
         */
        @JvmField
        val Infinite: Long = packXY(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)

        /**
         * A value representing an unspecified offset, with [Float.NaN] components.
         */
        @JvmField
        val Unspecified: Long = packXY(Float.NaN, Float.NaN)

        /** Returns the packed value of an [Offset] unchanged. */
        @JvmStatic
        inline fun pack(offset: Long): Long {
            return offset
        }

        /** The x component, stored in the high 32 bits. */
        @JvmStatic
        fun getX(offset: Long): Float {
            // Unspecified is NaN in both halves; it is compared as a whole Long, so only that
            // exact bit pattern throws here.
            if (offset == Unspecified) throw IllegalStateException("Offset is unspecified")
            return Float.fromBits((offset shr 32).toInt())
        }

        /** The y component, stored in the low 32 bits. */
        @JvmStatic
        fun getY(offset: Long): Float {
            if (offset == Unspecified) throw IllegalStateException("Offset is unspecified")
            // The mask keeps only the low 32 bits before converting to Int, so the x half cannot
            // leak into y.
            return Float.fromBits((offset and 0xFFFFFFFFL).toInt())
        }
    }
}
