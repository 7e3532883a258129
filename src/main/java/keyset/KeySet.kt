package keyset

import app.attrs.AttrsKeyComponent as KeyModel

/**
 * The keys every search keyboard starts from: the letters a to z, then the digits 1 to 9 and 0.
 * Written from its caller (CustomKeyboardFragment), which adds each language's own keys.
 */
object KeySet {
    fun baseKeys(): MutableList<KeyModel> =
        (('a'..'z') + ('1'..'9') + '0').map { KeyModel(label = it.toString()) }.toMutableList()
}
