package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Lists a polymorphic model's subtypes with the name each is known by in the JSON.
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
