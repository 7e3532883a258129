package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the JSON property that tells which subtype ({@link JsonSubTypes}) an object is read into,
 * the type used when it names none of them, and whether the property is written back.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsonTypeInfo {
    String property();

    Class<?> defaultImpl() default None.class;

    boolean serializeProperty() default true;

    /**
     * No default type: an unknown name is left to the plain adapter.
     */
    final class None {
        private None() {
        }
    }
}
