/*
 * Accumulates an int hash from a sequence of values. total starts at 17, and each append
 * multiplies it by 37 and adds the value's contribution, with int overflow wrapping. Array
 * appenders feed each element through the matching single-value appender, and appendObject routes
 * arrays through appendArray, so nested arrays are hashed by content. Every append returns this
 * for chaining, and the order of appends changes the result.
 */
package app.commons;

public class HashCodeBuilder {
    /**
     * Final and always 37, so equals in effect compares total alone.
     */
    public final int constant = 37;
    /**
     * Public and mutable, so writing it directly changes what getTotal and hashCode return.
     */
    public int total = 17;
    public HashCodeBuilder appendBoolean(boolean value) {
        // false contributes 1 and true contributes 0, so on a fresh builder appendBoolean(false)
        // gives 17*37+1 = 630.
        this.total = (this.total * this.constant) + (!value ? 1 : 0);
        return this;
    }

    public HashCodeBuilder appendByteArray(byte[] array) {
        // A null array only multiplies by 37, while an empty array leaves total unchanged, so the
        // two hash differently.
        if (array == null) {
            this.total *= this.constant;
        } else {
            for (byte value : array) {
                appendByte(value);
            }
        }
        return this;
    }

    public HashCodeBuilder appendChar(char value) {
        this.total = (this.total * this.constant) + value;
        return this;
    }

    public HashCodeBuilder appendCharArray(char[] array) {
        if (array == null) {
            this.total *= this.constant;
        } else {
            for (char value : array) {
                appendChar(value);
            }
        }
        return this;
    }

    public HashCodeBuilder appendDouble(double value) {
        // Goes through the raw bit pattern, so 0.0 and -0.0 hash differently.
        return appendLong(Double.doubleToLongBits(value));
    }

    public HashCodeBuilder appendDoubleArray(double[] array) {
        if (array == null) {
            this.total *= this.constant;
        } else {
            for (double value : array) {
                appendDouble(value);
            }
        }
        return this;
    }

    public HashCodeBuilder appendFloat(float value) {
        this.total = (this.total * this.constant) + Float.floatToIntBits(value);
        return this;
    }

    public HashCodeBuilder appendFloatArray(float[] array) {
        if (array == null) {
            this.total *= this.constant;
        } else {
            for (float value : array) {
                appendFloat(value);
            }
        }
        return this;
    }

    public HashCodeBuilder appendInt(int value) {
        // A fresh builder after appendInt(5) holds 17*37+5 = 634, and a further appendInt(2) gives
        // 634*37+2 = 23460.
        this.total = (this.total * this.constant) + value;
        return this;
    }

    public HashCodeBuilder appendIntArray(int[] array) {
        if (array == null) {
            this.total *= this.constant;
        } else {
            for (int value : array) {
                appendInt(value);
            }
        }
        return this;
    }

    public HashCodeBuilder appendLong(long value) {
        // Folds the high 32 bits into the low 32 with XOR before truncating to int, so both halves
        // affect the hash.
        this.total = (this.total * this.constant) + ((int) (value ^ (value >>> 32)));
        return this;
    }

    public HashCodeBuilder appendLongArray(long[] array) {
        if (array == null) {
            this.total *= this.constant;
        } else {
            for (long value : array) {
                appendLong(value);
            }
        }
        return this;
    }

    public HashCodeBuilder appendObject(Object value) {
        if (value == null) {
            this.total *= this.constant;
        } else if (value.getClass().isArray()) {
            appendArray(value);
        } else {
            this.total = (this.total * this.constant) + value.hashCode();
        }
        return this;
    }

    public HashCodeBuilder appendObjectArray(Object[] array) {
        if (array == null) {
            this.total *= this.constant;
        } else {
            for (Object value : array) {
                appendObject(value);
            }
        }
        return this;
    }

    public HashCodeBuilder appendShort(short value) {
        this.total = (this.total * this.constant) + value;
        return this;
    }

    public HashCodeBuilder appendShortArray(short[] array) {
        if (array == null) {
            this.total *= this.constant;
        } else {
            for (short value : array) {
                appendShort(value);
            }
        }
        return this;
    }

    public HashCodeBuilder appendBooleanArray(boolean[] array) {
        if (array == null) {
            this.total *= this.constant;
        } else {
            for (boolean value : array) {
                appendBoolean(value);
            }
        }
        return this;
    }

    public HashCodeBuilder appendByte(byte value) {
        // The signed byte is widened to int, so byte -1 subtracts 1.
        this.total = (this.total * this.constant) + value;
        return this;
    }

    /**
     * Dispatches on the runtime primitive array type. Anything else is cast to Object[], which
     * covers every reference-type array but throws ClassCastException for a non-array.
     */
    public final void appendArray(Object array) {
        if (array instanceof long[]) {
            appendLongArray((long[]) array);
        } else if (array instanceof int[]) {
            appendIntArray((int[]) array);
        } else if (array instanceof short[]) {
            appendShortArray((short[]) array);
        } else if (array instanceof char[]) {
            appendCharArray((char[]) array);
        } else if (array instanceof byte[]) {
            appendByteArray((byte[]) array);
        } else if (array instanceof double[]) {
            appendDoubleArray((double[]) array);
        } else if (array instanceof float[]) {
            appendFloatArray((float[]) array);
        } else if (array instanceof boolean[]) {
            appendBooleanArray((boolean[]) array);
        } else {
            appendObjectArray((Object[]) array);
        }
    }

    public int getTotal() {
        return this.total;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return getTotal();
    }

    @Override // java.lang.Object
    public String toString() {
        return "HashCodeBuilder{constant=" + this.constant + ", total=" + this.total + '}';
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HashCodeBuilder)) {
            return false;
        }
        HashCodeBuilder hashCodeBuilder = (HashCodeBuilder) obj;
        // Equal builders have equal totals, which keeps equals consistent with hashCode.
        return this.constant == hashCodeBuilder.constant && this.total == hashCodeBuilder.total;
    }
}
