/*
 * Shares one anonymous a_3 instance that overrides nothing; the field and the getter return that
 * same object.
 */
package app.deprecation;

public abstract class NoOpHolder {
   public static final kotlin.reflect.jvm.internal.impl.descriptors.a_2.a_3 noOpCallback = new kotlin.reflect.jvm.internal.impl.descriptors.a_2.a_3() {
   };

   public static final kotlin.reflect.jvm.internal.impl.descriptors.a_2.a_3 getNoOpCallback() {
      return noOpCallback;
   }
}
