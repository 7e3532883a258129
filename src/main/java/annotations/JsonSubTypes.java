package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The subtypes of a polymorphic JSON type, each with the name its {@link JsonTypeInfo} property
 * gives.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsonSubTypes {
    Type[] value();

    @Retention(RetentionPolicy.RUNTIME)
    @interface Type {
        Class<?> value();

        String name();
    }
}
