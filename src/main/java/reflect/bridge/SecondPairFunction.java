/*
 * Uses the same casts as MemberPairFunction but returns the static a_2.D on the c_2 and g_2
 * arguments. A wrongly typed argument throws ClassCastException.
 */
package reflect.bridge;

import app.callback.BinaryFunction;

public class SecondPairFunction implements BinaryFunction {
    public static final SecondPairFunction INSTANCE = new SecondPairFunction();

    @Override
    public Object invoke(Object first, Object second) {
        return kotlin.reflect.jvm.internal.impl.load.kotlin.a_2.D((kotlin.reflect.jvm.internal.impl.load.kotlin.c_2) first,
                (kotlin.reflect.jvm.internal.impl.load.kotlin.g_2) second);
    }
}
