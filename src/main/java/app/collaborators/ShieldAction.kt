package app.collaborators

/** Applies the page's collaborator shield mode (written from its implementer, CollaboratorsShieldAction). */
interface ShieldAction {
    fun applyShieldMode()
}
