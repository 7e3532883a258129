package app.commons;

/**
 * Accumulates a hash as total = total * 37 + value, starting at 17, with int overflow allowed to
 * wrap.
 */
public class HashCodeBuilder {
    public final int constant = 37;
    public int total = 17;
    public HashCodeBuilder appendBoolean(boolean z) {
        // true adds 0 and false adds 1, so appendBoolean(true) on a fresh builder gives 17*37 =
        // 629.
        this.total = (this.total * this.constant) + (!z ? 1 : 0);
        return this;
    }

    public HashCodeBuilder appendByteArray(byte[] bArr) {
        if (bArr == null) {
            // A null array only multiplies the total, while an empty array leaves it unchanged, so
            // the two hash differently.
            this.total *= this.constant;
        } else {
            for (byte b : bArr) {
                appendByte(b);
            }
        }
        return this;
    }

    public HashCodeBuilder appendChar(char c) {
        this.total = (this.total * this.constant) + c;
        return this;
    }

    public HashCodeBuilder appendCharArray(char[] cArr) {
        if (cArr == null) {
            this.total *= this.constant;
        } else {
            for (char c : cArr) {
                appendChar(c);
            }
        }
        return this;
    }

    public HashCodeBuilder appendDouble(double d) {
        // Hashes the raw bit pattern, so 0.0 and -0.0 give different results.
        return appendLong(Double.doubleToLongBits(d));
    }

    public HashCodeBuilder appendDoubleArray(double[] dArr) {
        if (dArr == null) {
            this.total *= this.constant;
        } else {
            for (double d : dArr) {
                appendDouble(d);
            }
        }
        return this;
    }

    public HashCodeBuilder appendFloat(float f) {
        this.total = (this.total * this.constant) + Float.floatToIntBits(f);
        return this;
    }

    public HashCodeBuilder appendFloatArray(float[] fArr) {
        if (fArr == null) {
            this.total *= this.constant;
        } else {
            for (float f : fArr) {
                appendFloat(f);
            }
        }
        return this;
    }

    public HashCodeBuilder appendInt(int i) {
        this.total = (this.total * this.constant) + i;
        return this;
    }

    public HashCodeBuilder appendIntArray(int[] iArr) {
        if (iArr == null) {
            this.total *= this.constant;
        } else {
            for (int i : iArr) {
                appendInt(i);
            }
        }
        return this;
    }

    public HashCodeBuilder appendLong(long j) {
        // Folds the high and low 32 bits together, the same way Long.hashCode does.
        this.total = (this.total * this.constant) + ((int) (j ^ (j >>> 32)));
        return this;
    }

    public HashCodeBuilder appendLongArray(long[] jArr) {
        if (jArr == null) {
            this.total *= this.constant;
        } else {
            for (long j : jArr) {
                appendLong(j);
            }
        }
        return this;
    }

    public HashCodeBuilder appendObject(Object obj) {
        if (obj == null) {
            this.total *= this.constant;
        } else if (obj.getClass().isArray()) {
            appendArray(obj);
        } else {
            this.total = (this.total * this.constant) + obj.hashCode();
        }
        return this;
    }

    public HashCodeBuilder appendObjectArray(Object[] objArr) {
        if (objArr == null) {
            this.total *= this.constant;
        } else {
            for (Object obj : objArr) {
                appendObject(obj);
            }
        }
        return this;
    }

    public HashCodeBuilder appendShort(short s) {
        this.total = (this.total * this.constant) + s;
        return this;
    }

    public HashCodeBuilder appendShortArray(short[] sArr) {
        if (sArr == null) {
            this.total *= this.constant;
        } else {
            for (short s : sArr) {
                appendShort(s);
            }
        }
        return this;
    }

    public HashCodeBuilder appendBooleanArray(boolean[] zArr) {
        if (zArr == null) {
            this.total *= this.constant;
        } else {
            for (boolean z : zArr) {
                appendBoolean(z);
            }
        }
        return this;
    }

    public HashCodeBuilder appendByte(byte b) {
        this.total = (this.total * this.constant) + b;
        return this;
    }

    public final void appendArray(Object obj) {
        if (obj instanceof long[]) {
            appendLongArray((long[]) obj);
        } else if (obj instanceof int[]) {
            appendIntArray((int[]) obj);
        } else if (obj instanceof short[]) {
            appendShortArray((short[]) obj);
        } else if (obj instanceof char[]) {
            appendCharArray((char[]) obj);
        } else if (obj instanceof byte[]) {
            appendByteArray((byte[]) obj);
        } else if (obj instanceof double[]) {
            appendDoubleArray((double[]) obj);
        } else if (obj instanceof float[]) {
            appendFloatArray((float[]) obj);
        } else if (obj instanceof boolean[]) {
            appendBooleanArray((boolean[]) obj);
        } else {
            // Any other array type must be an Object[]; nested arrays recurse through
            // appendObject.
            appendObjectArray((Object[]) obj);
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

    /**
     * Builders compare equal when their running totals match, and the result changes as values are
     * appended.
     */
    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HashCodeBuilder)) {
            return false;
        }
        HashCodeBuilder hashCodeBuilder = (HashCodeBuilder) obj;
        return this.constant == hashCodeBuilder.constant && this.total == hashCodeBuilder.total;
    }
}
