/*
 * Pairs an encode and a decode step, each mapping one byte array to another.
 */
package app.storage.driver;

public interface ByteTransformer {
    byte[] decode(byte[] data);

    byte[] encode(byte[] data);
}
