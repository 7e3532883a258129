/*
 * Singleton subclass of SharedUrlEncoderBase; the private constructor makes INSTANCE the only
 * instance.
 */
package app.url.impl;

public final class SharedUrlEncoder extends SharedUrlEncoderBase {

    public static final SharedUrlEncoder INSTANCE = new SharedUrlEncoder();

    private SharedUrlEncoder() {
    }
}
