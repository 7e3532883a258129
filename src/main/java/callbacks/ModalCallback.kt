package callbacks

/**
 * A modal's show or close callback (written from the data-privacy modal actions' calls).
 */
fun interface ModalCallback {
    fun call()
}
