package app.modal.result

/**
 * A modal on screen, as its button callbacks receive it.
 */
interface ModalInterface
