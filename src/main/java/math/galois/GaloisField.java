package math.galois;

/**
 * GF(256) with primitive polynomial x^8 + x^4 + x^3 + x^2 + 1.
 */
public final class GaloisField {

    public static final int[] EXP_TABLE = new int[256]; // alpha^(0..255) in GF(2^8)
    public static final int[] LOG_TABLE = new int[256]; // log_alpha(0..255), log[0] unused

    public static final GaloisField INSTANCE = new GaloisField();

    static {
        // Precompute powers of a primitive element (alpha) in GF(256)
        for (int i = 0; i < 8; i++) {
            // The first eight powers of alpha are single bits, 1 through 128.
            EXP_TABLE[i] = 1 << i;
        }
        for (int i = 8; i < 256; i++) {
            // Reducing by the polynomial turns alpha^8 into alpha^4+alpha^3+alpha^2+1, so each
            // power is the XOR of these four earlier powers.
            EXP_TABLE[i] = EXP_TABLE[i - 4] ^ EXP_TABLE[i - 5] ^ EXP_TABLE[i - 6] ^ EXP_TABLE[i - 8];
        }
        // Precompute logarithms for fast division/multiplications
        for (int i = 0; i < 255; i++) {
            int exp = EXP_TABLE[i];
            LOG_TABLE[exp] = i;
        }
    }

    /**
     * Power of alpha for multiplication/division in GF(256).
     */
    public final int exp(int exponent) {
        int alphaExp = exponent;
        // Negative exponents are brought into range by adding the group order 255; for example -1
        // becomes 254.
        while (alphaExp < 0) {
            alphaExp += 255;
        }
        // Exponent 255 is left as is, and that table slot also holds 1.
        while (alphaExp >= 256) {
            alphaExp -= 255;
        }
        return EXP_TABLE[alphaExp];
    }

    /**
     * Discrete logarithm base alpha in GF(256).
     */
    public final int log(int value) {
        // For an input of 0 this returns 0, which is not a true logarithm.
        return LOG_TABLE[value];
    }
}
