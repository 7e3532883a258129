/*
 * Stateless singleton UnaryFunction that casts its argument to Class and returns
 * ReflectJavaClass.V applied to it; any non-Class argument throws ClassCastException there.
 */
package reflection.bridge;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass;

import app.callback.UnaryFunction;

public class ClassMapperAlt implements UnaryFunction {
    public static final ClassMapperAlt INSTANCE = new ClassMapperAlt();

    @Override
    public Object invoke(Object obj) {
        return ReflectJavaClass.V((Class) obj);
    }
}
