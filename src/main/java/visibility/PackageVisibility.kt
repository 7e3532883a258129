package visibility

import descriptors.DescriptorVisibilities
import descriptors.DescriptorVisibility

object PackageVisibility : DescriptorVisibility(
    "package",
    isPublicAPI = false
) {

    override val internalDisplayName: String
        get() = "public/*package*/"

    /**
     * Normalizes to protected, so access and exposure checks do not treat it as public.
     */
    override fun normalize(): DescriptorVisibility = DescriptorVisibilities.Protected

    /**
     * Equal only to itself, ranks above private visibilities and below all others.
     */
    override fun compareTo(visibility: DescriptorVisibility): Int? {
        return when {
            this === visibility -> 0
            DescriptorVisibilities.isPrivate(visibility) -> 1
            else -> -1
        }
    }
}
