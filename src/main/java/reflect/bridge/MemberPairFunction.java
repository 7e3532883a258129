/*
 * A shared, stateless BinaryFunction that casts its arguments to c_2 and g_2 and returns the
 * static a_2.C on them. Wrongly typed arguments throw ClassCastException.
 */
package reflect.bridge;

import app.callback.BinaryFunction;

public class MemberPairFunction implements BinaryFunction {
    public static final MemberPairFunction INSTANCE = new MemberPairFunction();

    @Override
    public Object invoke(Object first, Object second) {
        return kotlin.reflect.jvm.internal.impl.load.kotlin.a_2.C((kotlin.reflect.jvm.internal.impl.load.kotlin.c_2) first,
                (kotlin.reflect.jvm.internal.impl.load.kotlin.g_2) second);
    }
}
