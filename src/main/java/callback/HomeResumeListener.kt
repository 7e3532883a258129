package callback

/**
 * A Home tab that wants to know when Home comes back to the front.
 */
interface HomeResumeListener {
    fun onHomeResumed()
}
