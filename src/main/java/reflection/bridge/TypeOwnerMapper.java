/*
 * Singleton UnaryFunction that casts its argument to ParameterizedType and returns
 * Logger2.ownerType for it; any other type throws ClassCastException.
 */
package reflection.bridge;

import java.lang.reflect.ParameterizedType;

import app.callback.UnaryFunction;

public class TypeOwnerMapper implements UnaryFunction {
    public static final TypeOwnerMapper INSTANCE = new TypeOwnerMapper();

    @Override
    public Object invoke(Object obj) {
        return Logger2.ownerType((ParameterizedType) obj);
    }
}
