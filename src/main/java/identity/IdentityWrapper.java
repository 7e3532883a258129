/*
 * Two wrappers are equal only when they hold the same instance, so objects that are equal in
 * content stay distinct keys.
 */
package identity;

// Wraps an object so that equality and hashing use its identity.
public final class IdentityWrapper {
    public final int identityHash;
    public final Object wrapped;

    public IdentityWrapper(Object object) {
        // Computed once, so later changes to the object do not affect hashing.
        identityHash = System.identityHashCode(object);
        wrapped = object;
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof IdentityWrapper)) {
            return false;
        }

        IdentityWrapper wrapper = (IdentityWrapper) obj;
        // A cheap first check. Distinct objects can share an identity hash, so the reference
        // comparison below decides.
        if(identityHash != wrapper.identityHash) {
            return false;
        }

        return wrapped == wrapper.wrapped;
    }

    @Override
    public int hashCode() {
        return identityHash;
    }
}
