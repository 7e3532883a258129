/*
 * Defines a visibility that is public API and normalizes to protected, ordering itself above
 * private visibilities and below every other, with no ordering against local.
 */
package visibility

import descriptors.DescriptorVisibilities
import descriptors.DescriptorVisibility

object ProtectedAndPackageVisibility : DescriptorVisibility(
    "protected_and_package",
    isPublicAPI = true
) {
    override val internalDisplayName: String
        get() = "protected/*protected and package*/"

    /**
     * Normalizes to protected, matching the protected display name it carries as public API.
     */
    override fun normalize(): DescriptorVisibility = DescriptorVisibilities.Protected

    override fun compareTo(visibility: DescriptorVisibility): Int? {
        return when {
            this == visibility -> 0
            // Returning null marks local as not comparable, rather than wider or narrower.
            visibility === DescriptorVisibilities.Local -> null
            else -> if (DescriptorVisibilities.isPrivate(visibility)) 1 else -1
        }
    }
}
