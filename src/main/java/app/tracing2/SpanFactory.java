/*
 * Creates spans through a builder and moves span contexts into and out of a Carrier with inject
 * and extract. Its close narrows Closeable's signature so that it throws no checked exception.
 */
package app.tracing2;

import carrier.Carrier;

import java.io.Closeable;

public interface SpanFactory extends Closeable {

    SpanBuilder createSpanBuilder(String name);

    void inject(SpanContext col, Carrier carrier, Object spanId);

    SpanContext extract(Carrier carrier, Object spanId);

    @Override
    void close();

    interface SpanBuilder {

         SpanBuilder setAttribute(String key, String value);

         SpanBuilder setBooleanAttribute(String key, boolean value);

         SpanBuilder setParent(SpanContext col);

         SpanBuilder setTimestamp(long timestamp);

         SpanBuilder addLink(Span link);

         SpanBuilder setNumberAttribute(String key, Number value);

        Span start();
    }
}
