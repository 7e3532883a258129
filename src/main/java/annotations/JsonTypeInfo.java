package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a polymorphic model: the JSON property that names the subtype, the class used when the
 * name matches no listed subtype, and whether the name is written back when serializing.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsonTypeInfo {
    String property() default "type";

    Class<?> defaultImpl() default None.class;

    boolean serializeProperty() default true;

    /**
     * No default subtype.
     */
    final class None {
        private None() {
        }
    }
}
