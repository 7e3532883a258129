package app.modal.result

/**
 * Builds a modal's buttons once the modal exists, so that each button's callback gets the modal
 * that hosts it.
 */
fun interface ButtonGroupCreator {
    fun create(modalInterface: ModalInterface): ButtonGroupData
}
