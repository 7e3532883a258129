/*
 * A named row with a mutable status flag and a description that defaults to blank.
 */
package connection

data class FloxConfigRow(val name: String, var status: Boolean, var description: String = "") {

    companion object
}
