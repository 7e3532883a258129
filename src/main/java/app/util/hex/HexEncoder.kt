package app.util.hex

private const val SYMBOLS = "0123456789abcdef"

/** Encodes the bytes as lowercase hexadecimal, two digits per byte. */
fun ByteArray.toHex(): String = buildString(2 * size) {
    this@toHex.forEach { it ->
        val bi = it.toInt() and 0xff
        append(SYMBOLS[bi ushr 4])
        append(SYMBOLS[bi and 0xf])
    }
}
