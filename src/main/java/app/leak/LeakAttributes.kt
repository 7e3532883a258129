package app.leak

import shark.ApplicationLeak
import shark.Leak
import shark.LibraryLeak

/**
 *  Helper class to extract relevant data from a Leak to use as attributes
 */
class LeakAttributes {
    /**
     * Fill an attributes dictionary (a map of string to any)
     * with the relevant data gathered from a given Leak object.
     */
    fun addLeakAttributes(attributes: MutableMap<String, Any>, leak: Leak) {

        // Direct access from the Leak class
        attributes.set("leakDescription", leak.shortDescription)
        // Both description keys start with the same value; the library branch below replaces them.
        attributes.set("applicationLeakDescription", leak.shortDescription)
        // Yields "NOT FOUND" when the leak text has no watch reason.
        attributes.set("leakPackageInformation", leak.findWatchReason())

        // Leak-type specific access and default
        when (leak) {
            is LibraryLeak -> {
                // Later set calls overwrite the generic values written above, so this branch must
                // stay after them.
                attributes.set("leakType", "library")
                // Direct access from LibraryLeak
                attributes.set("leakPattern", leak.pattern.toString())
                attributes.set("leakDescription", leak.description)
                attributes.set("applicationLeakDescription", leak.description)
            }

            is ApplicationLeak -> {
                // Default behavior for ApplicationLeak
                attributes.set("leakType", "application")
            }

            else -> {
                attributes.set("leakType", "other")
            }
        }

        // These keys are written for every leak type, after the type-specific values.
        attributes.set("leakSignature", leak.signature)

        leak.totalRetainedHeapByteSize?.let { attributes.set("totalRetainedHeapByteSize", it) }
        leak.totalRetainedObjectCount?.let { attributes.set("totalRetainedObjectCount", it) }
    }
}
