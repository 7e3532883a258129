/*
 * UnaryFunction bound at construction to one ReflectJavaClass. Each call casts its argument to
 * Method and returns ReflectJavaClass.W applied to that stored class and the method; any other
 * argument type throws ClassCastException.
 */
package reflection.bridge;

import java.lang.reflect.Method;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass;

import app.callback.UnaryFunction;

public class MethodMapper implements UnaryFunction {
    public final ReflectJavaClass reflectClass;

    public MethodMapper(ReflectJavaClass reflectJavaClass) {
        this.reflectClass = reflectJavaClass;
    }

    @Override
    public Object invoke(Object obj) {
        return ReflectJavaClass.W(this.reflectClass, (Method) obj);
    }
}
