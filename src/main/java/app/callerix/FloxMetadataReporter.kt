/*
 * Copies each field of a FloxMetadata into the shared ContainerHolder config as an attribute in
 * the "flox" group, writing the literal "No Value" for any null field so that all six keys are
 * always present.
 */
package app.callerix

import app.logging.ContainerHolder

class FloxMetadataReporter {

    fun reportMetadata(
        floxMetadata: FloxMetadata
    ) {
        ContainerHolder.config.addAttribute("flox", "id", floxMetadata.id ?: "No Value")
        ContainerHolder.config.addAttribute("flox", "module", floxMetadata.module ?: "No Value")
        ContainerHolder.config.addAttribute("flox", "baseUrl",  floxMetadata.baseUrl ?: "No Value")
        ContainerHolder.config.addAttribute("flox", "errorTeam",  floxMetadata.errorTeam ?: "No Value")
        ContainerHolder.config.addAttribute("flox", "crashContext",  floxMetadata.crashContext ?: "No Value")
        ContainerHolder.config.addAttribute("flox", "androidContext",  floxMetadata.androidContext ?: "No Value")
    }

    companion object

    /**
     * Every field is nullable, so a partly filled instance can still be reported; reportMetadata
     * turns each null into "No Value".
     */
    data class FloxMetadata(
        val id: String?,
        val module: String?,
        val baseUrl: String?,
        val errorTeam: String?,
        val crashContext: String?,
        val androidContext: String?

    )
}
