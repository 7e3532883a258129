/*
 * Encodes a digit string as a QR numeric segment. Each full group of three digits takes 10 bits, a
 * trailing pair takes 7 bits and a lone trailing digit takes 4 bits.
 */
package math.galois

import qrcode.raw.QRCodeDataType

class NumericQrData(data: String) : DataSegment(QRCodeDataType.NUMBERS, data) {

    override fun getDataLength() = data.length

    override fun encode(buffer: BitBuffer) {
        val length = getDataLength()
        var i = 0
        // For "12345", the loop writes 123 in 10 bits and stops at i = 3.
        while (i + 2 < length) {
            buffer.put(data.substring(i, i + 3).toInt(), 10)
            i += 3
        }
        // That leaves "45", which is written in 7 bits.
        if (i < length) {
            val remainingLength = length - i
            if (remainingLength == 1) {
                buffer.put(data.substring(i, i + 1).toInt(), 4)
            } else if (remainingLength == 2) {
                buffer.put(data.substring(i, i + 2).toInt(), 7)
            }
        }
    }

}
