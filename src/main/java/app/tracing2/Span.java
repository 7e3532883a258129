/*
 * Tracing span contract. Its setters return the span for chaining and cover string, number and
 * boolean attributes, timed events, baggage and options, while finish ends the span.
 */
package app.tracing2;

import io.opentracing.tag.Tag;

import java.util.Map;

public interface Span {

     Span setAttribute(String key, String value);

     Span setAttributes(Map attributes);

     Span setNumberAttribute(String key, Number value);

     Span addEvent(long time, Map attributes);

     Span setBaggageItem(String key, String value);

     void finish();

     void setTimestamp(long timestamp);

     SpanContext getSpanContext();

     Span setOption(Tag option, Object value);

     Span setBooleanAttribute(String key, boolean value);
}
