/*
 * Stateless singleton UnaryFunction that casts its argument to Class and returns
 * ReflectJavaClass.U applied to it; any non-Class argument throws ClassCastException.
 */
package reflection.bridge;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass;

import app.callback.UnaryFunction;

public class ClassMapper implements UnaryFunction {
    public static final ClassMapper INSTANCE = new ClassMapper();

    @Override
    public Object invoke(Object obj) {
        return ReflectJavaClass.U((Class) obj);
    }
}
