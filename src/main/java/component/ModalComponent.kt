package component

/**
 * One item of a design-system modal: its title, body and image (a drawable's name) with the
 * image's description. Written from its callers (the Flox modal brick).
 */
class ModalComponent(
    val title: String? = null,
    val body: String? = null,
    val image: String? = null,
    val imageDescription: String? = null,
)
