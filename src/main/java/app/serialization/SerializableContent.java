/*
 * Decoder that is also a composite decoder, exposing a JsonFormat through d() and a b_2 value
 * through g().
 */
package app.serialization;

public interface SerializableContent extends encoding.Decoder, encoding.CompositeDecoder {
    JsonFormat d();

    kotlinx.serialization.json.b_2 g();
}
