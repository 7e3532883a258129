/*
 * Encoder that is also a composite encoder and exposes a JsonFormat through d().
 */
package app.serialization;

public interface ContentLayoutItem extends encoding.Encoder, encoding.CompositeEncoder {

    JsonFormat d();

}
