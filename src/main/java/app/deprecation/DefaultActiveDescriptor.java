/*
 * Reports a descriptor as stable exactly when defaultActive is true, which defaults to false.
 */
package app.deprecation;

public abstract class DefaultActiveDescriptor extends VersionedComparable {
   @Override
   public boolean isStable() {
      return this.defaultActive();
   }

   public boolean defaultActive() {
      return false;
   }
}
