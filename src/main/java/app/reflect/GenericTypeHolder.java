package app.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type through an anonymous subclass: {@code new GenericTypeHolder<List<X>>() {}.getType()}.
 */
public abstract class GenericTypeHolder<T> {
    private final Type type;

    protected GenericTypeHolder() {
        this.type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
