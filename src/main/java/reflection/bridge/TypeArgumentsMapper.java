/*
 * Singleton UnaryFunction that casts its argument to ParameterizedType and returns
 * Logger2.typeArguments for it; any other type throws ClassCastException.
 */
package reflection.bridge;

import java.lang.reflect.ParameterizedType;

import app.callback.UnaryFunction;

public class TypeArgumentsMapper implements UnaryFunction {
    public static final TypeArgumentsMapper INSTANCE = new TypeArgumentsMapper();

    @Override
    public Object invoke(Object obj) {
        return Logger2.typeArguments((ParameterizedType) obj);
    }
}
